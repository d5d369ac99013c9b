package com.valralio.curapatient;

public final class R {

    public static final class string {
        public static final int failed_to_create_care_plan_status=0x7f130323;

        public static final int failed_to_create_home_Test_kit=0x7f130324;

        public static final int failed_to_create_observation=0x7f130325;

        public static final int failed_to_create_patient=0x7f130326;

        public static final int failed_to_create_virtual_appointment=0x7f130327;

        public static final int failed_to_get_contact_list=0x7f130328;

        public static final int failed_to_get_patient_visited_location=0x7f130329;

        public static final int failed_to_get_quarantine_contact_list=0x7f13032a;

        public static final int failed_to_join_clinic_queue=0x7f13032b;

        public static final int failed_to_load_Care_plan=0x7f13032c;

        public static final int failed_to_load_care_plan_medication=0x7f13032d;

        public static final int failed_to_load_clinic_list=0x7f13032e;

        public static final int failed_to_load_daily_assessment=0x7f13032f;

        public static final int failed_to_load_initial_assesment=0x7f130330;

        public static final int failed_to_load_insurance_payer_list=0x7f130331;

        public static final int failed_to_load_performer_list=0x7f130332;

        public static final int failed_to_load_provider_profile=0x7f130333;

        public static final int failed_to_load_vaccination=0x7f130334;

        public static final int failed_to_login=0x7f130335;

        public static final int failed_to_login_user=0x7f130336;

        public static final int failed_to_register_patient=0x7f130337;

        public static final int failed_to_remove_account=0x7f130338;

        public static final int failed_to_save_report=0x7f130339;

        public static final int failed_to_send_mail=0x7f13033a;

        public static final int failed_to_update_account_info=0x7f13033b;

        public static final int failed_to_update_appointment=0x7f13033c;

        public static final int failed_to_update_home_location=0x7f13033d;

        public static final int failed_toadd_perfomer_to_member_list=0x7f13033e;

        public static final int familyTxt=0x7f130342;

        public static final int family_dashboard=0x7f130343;

        public static final int family_member_added=0x7f130344;

        public static final int family_member_detail=0x7f130345;

        public static final int family_members=0x7f130346;

        public static final int family_registred=0x7f130347;

        public static final int faq=0x7f130348;

        public static final int fast_check_in=0x7f130349;

        public static final int fast_checkin=0x7f13034a;

        public static final int father=0x7f13034b;

        public static final int featured_Services=0x7f13034d;

        public static final int female=0x7f13034e;

        public static final int fetching_Instructions=0x7f13034f;

        public static final int fetching_Symptom_list=0x7f130350;

        public static final int fetching_clinic=0x7f130351;

        public static final int fetching_questions=0x7f130352;

        public static final int fever=0x7f130353;

        public static final int fields_required=0x7f130354;

        public static final int filipino=0x7f130355;

        public static final int fill_out_PreScreening=0x7f130356;

        public static final int fill_up_info=0x7f130357;

        public static final int fillout_fields=0x7f130358;

        public static final int finalize_ur_account=0x7f130359;

        public static final int finalize_your_appointment=0x7f13035a;

        public static final int find_test=0x7f13035b;

        public static final int finished=0x7f13035c;

        public static final int firstName=0x7f13035d;

        public static final int firstNamehint=0x7f13035e;

        public static final int first_fragment_label=0x7f13035f;

        public static final int first_last_name=0x7f130360;

        public static final int first_second_round=0x7f130361;

        public static final int first_subheader=0x7f130362;

        public static final int flu_Shot_care_plan_assessment=0x7f130363;

        public static final int flu_Testing=0x7f130364;

        public static final int flu_Testing_Services=0x7f130365;

        public static final int follow_cdc_precautions=0x7f130366;

        public static final int follow_guidelines=0x7f130367;

        public static final int forgotPassword=0x7f130368;

        public static final int forgot_details=0x7f130369;

        public static final int forgot_password=0x7f13036a;

        public static final int forgot_passwordotp=0x7f13036b;

        public static final int form_Summary=0x7f13036c;

        public static final int form_submitted_on=0x7f13036d;

        public static final int fri=0x7f13036e;

        public static final int from_one_of=0x7f13036f;

        public static final int front_of_insurance_card=0x7f130370;

        public static final int ft=0x7f130371;

        public static final int full_name=0x7f130372;

        public static final int fully_vaccinated=0x7f130373;

        public static final int gallary=0x7f130374;

        public static final int gallery_pick_error=0x7f130375;

        public static final int gcm_defaultSenderId=0x7f130376;

        public static final int gender=0x7f130377;

        public static final int genderTxt=0x7f130378;

        public static final int gendernew=0x7f130379;

        public static final int genderofmember=0x7f13037a;

        public static final int getPassword=0x7f13037b;

        public static final int get_apmt_time=0x7f13037c;

        public static final int get_apt=0x7f13037d;

        public static final int get_direction=0x7f13037e;

        public static final int get_out_of_ur_aapointment=0x7f13037f;

        public static final int get_out_of_your_apmt=0x7f130380;

        public static final int get_out_your_appointment=0x7f130381;

        public static final int get_qr_Code=0x7f130382;

        public static final int get_ready_to_capture=0x7f130383;

        public static final int get_ur_follow_up_apmt=0x7f130384;

        public static final int get_your_follow_up=0x7f130385;

        public static final int getting_user_info=0x7f130386;

        public static final int goToHome=0x7f130387;

        public static final int goToTheEmergencyRoom=0x7f130388;

        public static final int go_ahead=0x7f130389;

        public static final int go_back=0x7f13038a;

        public static final int go_to_education_center=0x7f13038b;

        public static final int google_api_key=0x7f13038c;

        public static final int google_app_id=0x7f13038d;

        public static final int google_crash_reporting_api_key=0x7f13038e;

        public static final int google_maps_key=0x7f13038f;

        public static final int google_storage_bucket=0x7f130390;

        public static final int goto_edu_center=0x7f130391;

        public static final int gove_img=0x7f130392;

        public static final int greatWork=0x7f130393;

        public static final int great_job=0x7f130394;

        public static final int group_no=0x7f130395;

        public static final int group_number=0x7f130396;

        public static final int guidence=0x7f130397;

        public static final int gujarati=0x7f130398;

        public static final int has_been_added=0x7f130399;

        public static final int headerverification=0x7f13039a;

        public static final int headerverification_subtext=0x7f13039b;

        public static final int headoffamily=0x7f13039c;

        public static final int health_records_empty=0x7f13039d;

        public static final int hello=0x7f13039e;

        public static final int helloHowCanOthenahelpYou=0x7f13039f;

        public static final int hello_blank_fragment=0x7f1303a0;

        public static final int hello_world=0x7f1303a1;

        public static final int helloo=0x7f1303a2;

        public static final int help_immediately=0x7f1303a3;

        public static final int helpful_info=0x7f1303a4;

        public static final int hide=0x7f1303a5;

        public static final int hindi=0x7f1303a7;

        public static final int hint_comment_medication=0x7f1303a8;

        public static final int hint_mother_last_name=0x7f1303a9;

        public static final int hintfirstName=0x7f1303aa;

        public static final int hintlastName=0x7f1303ab;

        public static final int hintmailingAddress=0x7f1303ac;

        public static final int hintpassword=0x7f1303ad;

        public static final int homeLocation=0x7f1303ae;

        public static final int home_Service=0x7f1303af;

        public static final int home_address=0x7f1303b0;

        public static final int home_pcr_kit=0x7f1303b1;

        public static final int home_pcr_test_detail=0x7f1303b2;

        public static final int home_test_kit=0x7f1303b3;

        public static final int home_test_kit_subtext=0x7f1303b4;

        public static final int home_vaccination=0x7f1303b5;

        public static final int homebound=0x7f1303b6;

        public static final int homebound_asmt=0x7f1303b7;

        public static final int hospital=0x7f1303b8;

        public static final int hospitalAffiliations=0x7f1303b9;

        public static final int household_trash=0x7f1303ba;

        public static final int how_Can_help=0x7f1303bb;

        public static final int how_Can_help_today=0x7f1303bc;

        public static final int how_Can_we_help_you=0x7f1303bd;

        public static final int how_are_you_feeling=0x7f1303be;

        public static final int how_can_we_help_you=0x7f1303bf;

        public static final int how_comment_tell_us_how_feeling=0x7f1303c0;

        public static final int how_is_my_data_protected=0x7f1303c1;

        public static final int how_long_were_u_there=0x7f1303c2;

        public static final int how_long_you_were_there=0x7f1303c3;

        public static final int husband=0x7f1303c4;

        public static final int iAgree=0x7f1303c5;

        public static final int i_am_fine=0x7f1303c6;

        public static final int i_am_listening=0x7f1303c7;

        public static final int i_have_Read=0x7f1303c8;

        public static final int i_have_Read_and_understand=0x7f1303c9;

        public static final int i_have_read=0x7f1303ca;

        public static final int i_understand=0x7f1303cb;

        public static final int i_understand_the_info=0x7f1303cc;

        public static final int iam_ontehway=0x7f1303cd;

        public static final int id=0x7f1303cf;

        public static final int identify_contacted_peoples=0x7f1303d0;

        public static final int identify_peoples_closed_21_days=0x7f1303d1;

        public static final int if_the_Purple=0x7f1303d2;

        public static final int if_you_Still=0x7f1303d3;

        public static final int ihavearrived=0x7f1303d4;

        public static final int im_new_here=0x7f1303d5;

        public static final int immulgyTxt=0x7f1303d7;

        public static final int immulgysubheader=0x7f1303d8;

        public static final int import_vacc_rec=0x7f1303d9;

        public static final int important_note=0x7f1303da;

        public static final int important_note_txt=0x7f1303db;

        public static final int in_last_two_weeks=0x7f1303dc;

        public static final int increase_in=0x7f1303dd;

        public static final int industry=0x7f1303de;

        public static final int informed=0x7f1303df;

        public static final int infotitle=0x7f1303e0;

        public static final int infotitle2=0x7f1303e1;

        public static final int initial_assesment=0x7f1303e2;

        public static final int initiatedby=0x7f1303e3;

        public static final int install_pdf_viewer=0x7f1303e4;

        public static final int instruction1=0x7f1303e5;

        public static final int instruction2=0x7f1303e6;

        public static final int instruction_covid=0x7f1303e7;

        public static final int instruction_for_appointment=0x7f1303e8;

        public static final int instructions_sent=0x7f1303e9;

        public static final int insuarnce_description=0x7f1303ea;

        public static final int insuranceNo=0x7f1303eb;

        public static final int insuranceProvider=0x7f1303ec;

        public static final int insurance_Details=0x7f1303ed;

        public static final int insurance_description=0x7f1303ee;

        public static final int insurance_description_new=0x7f1303ef;

        public static final int insurance_details_not_added=0x7f1303f0;

        public static final int insurance_info=0x7f1303f1;

        public static final int insurance_infor=0x7f1303f2;

        public static final int insurance_information=0x7f1303f3;

        public static final int inter_server_rror=0x7f1303f4;

        public static final int internet_not_available_msg=0x7f1303f5;

        public static final int internet_not_available_title=0x7f1303f6;

        public static final int interpretation=0x7f1303f7;

        public static final int invalid_Result=0x7f1303f8;

        public static final int invalid_Result_indicates=0x7f1303f9;

        public static final int invalid_code=0x7f1303fa;

        public static final int invalid_confirm_emailAddress=0x7f1303fb;

        public static final int invalid_credentials=0x7f1303fc;

        public static final int invalid_input=0x7f1303fd;

        public static final int invalid_policy_holder=0x7f1303fe;

        public static final int invalid_pwd=0x7f1303ff;

        public static final int invalid_selection=0x7f130400;

        public static final int invalid_user=0x7f130401;

        public static final int invalid_username_password_error=0x7f130402;

        public static final int invalidtxt=0x7f130403;

        public static final int inviation_success=0x7f130404;

        public static final int invitation_code=0x7f130405;

        public static final int invitation_invalid=0x7f130406;

        public static final int invitationcodehint=0x7f130407;

        public static final int invite_Code=0x7f130408;

        public static final int is_ther_C=0x7f130409;

        public static final int japanese=0x7f13040b;

        public static final int john=0x7f13040c;

        public static final int join_video_call=0x7f13040d;

        public static final int joinedYourTeam=0x7f13040e;

        public static final int jonh=0x7f13040f;

        public static final int keepATrackOfYour=0x7f130410;

        public static final int keepYourCommunity=0x7f130411;

        public static final int keep_insurance_track=0x7f130412;

        public static final int keep_track_your_health=0x7f130413;

        public static final int keyFactor=0x7f130414;

        public static final int kit_drop_box=0x7f130415;

        public static final int know_about_swab=0x7f130416;

        public static final int know_risk_factors=0x7f130417;

        public static final int korean=0x7f130418;

        public static final int languages=0x7f130419;

        public static final int lastName=0x7f13041a;

        public static final int lastNamehint=0x7f13041b;

        public static final int last_Tested=0x7f13041c;

        public static final int last_assessment=0x7f13041d;

        public static final int last_name=0x7f13041e;

        public static final int last_sync=0x7f13041f;

        public static final int last_updated_hours_ago=0x7f130420;

        public static final int last_updatedd=0x7f130421;

        public static final int latest_tab_resut=0x7f130422;

        public static final int learn_more=0x7f130423;

        public static final int learn_more_about=0x7f130424;

        public static final int learn_more_about_covid=0x7f130425;

        public static final int leave_a_comment=0x7f130426;

        public static final int leave_queue=0x7f130427;

        public static final int letsGetReadyTo=0x7f130428;

        public static final int lets_add_ur_vacc=0x7f130429;

        public static final int lifeTreatening=0x7f13042a;

        public static final int limitations=0x7f13042b;

        public static final int line_Faint=0x7f13042c;

        public static final int list_family_members=0x7f13042d;

        public static final int live_or_work_orange_county=0x7f13042e;

        public static final int live_or_work_orange_county_desc=0x7f13042f;

        public static final int loaded_Care_plan=0x7f130430;

        public static final int loaded_sucessfully=0x7f130431;

        public static final int loading=0x7f130432;

        public static final int loading_contacts=0x7f130433;

        public static final int location=0x7f130434;

        public static final int locationLebal=0x7f130435;

        public static final int locationTV=0x7f130436;

        public static final int location_=0x7f130437;

        public static final int location_Desc=0x7f130438;

        public static final int location_enable=0x7f130439;

        public static final int location_not_booked=0x7f13043a;

        public static final int locationn=0x7f13043b;

        public static final int locked_acc=0x7f13043c;

        public static final int locked_out_of_your_account=0x7f13043d;

        public static final int locked_out_of_your_account_msg=0x7f13043e;

        public static final int logAnyLocation=0x7f13043f;

        public static final int log_visited_locations=0x7f130440;

        public static final int logging=0x7f130441;

        public static final int login=0x7f130442;

        public static final int loginAccount=0x7f130443;

        public static final int loginToCurePatient=0x7f130444;

        public static final int loginToYourAccountUsingEmailOrPhone=0x7f130445;

        public static final int login_on_website=0x7f130446;

        public static final int long_beach=0x7f130447;

        public static final int long_beach_va_health_care_system=0x7f130448;

        public static final int longterm_facility=0x7f130449;

        public static final int look_Very_close=0x7f13044a;

        public static final int lookingToBeTested=0x7f13044b;

        public static final int lot_no=0x7f13044c;

        public static final int lot_no_=0x7f13044d;

        public static final int lowerverification=0x7f13044e;

        public static final int lowerverification_subtext=0x7f13044f;

        public static final int mail_address=0x7f130460;

        public static final int mail_body=0x7f130461;

        public static final int mail_subject=0x7f130462;

        public static final int mailingAddress=0x7f130463;

        public static final int mailingAddresstxt=0x7f130464;

        public static final int makeSureYouStillFollow=0x7f130465;

        public static final int male=0x7f130466;

        public static final int manual=0x7f130467;

        public static final int manufacturer=0x7f130468;

        public static final int manufacturer_let_number=0x7f130469;

        public static final int manufacturer_name=0x7f13046a;

        public static final int mark_calendar=0x7f13046b;

        public static final int materials_left=0x7f130482;

        public static final int matrix=0x7f130483;

        public static final int medicaion=0x7f1304ad;

        public static final int medicaions=0x7f1304ae;

        public static final int medicalTxt=0x7f1304af;

        public static final int medical_appointment=0x7f1304b0;

        public static final int medical_record_no=0x7f1304b1;

        public static final int medical_record_number=0x7f1304b2;

        public static final int medical_record_number_or_policy_number=0x7f1304b3;

        public static final int medical_string=0x7f1304b4;

        public static final int medicalreadyTxt=0x7f1304b5;

        public static final int medicalreadyTxtdescription=0x7f1304b6;

        public static final int medication=0x7f1304b7;

        public static final int medicationOrder=0x7f1304b8;

        public static final int medicine_unfound_unrecognised=0x7f1304b9;

        public static final int medrec=0x7f1304ba;

        public static final int medrec_desc=0x7f1304bb;

        public static final int members=0x7f1304bc;

        public static final int menu_gallery=0x7f1304bd;

        public static final int menu_home=0x7f1304be;

        public static final int menu_send=0x7f1304bf;

        public static final int menu_share=0x7f1304c0;

        public static final int menu_slideshow=0x7f1304c1;

        public static final int menu_tools=0x7f1304c2;

        public static final int meorder=0x7f1304c3;

        public static final int message=0x7f1304c4;

        public static final int michale_asymptotic=0x7f1304c5;

        public static final int michale_result=0x7f1304c6;

        public static final int michale_tested=0x7f1304c7;

        public static final int middle_initial=0x7f1304c8;

        public static final int middleverification=0x7f1304c9;

        public static final int middleverification_subtext=0x7f1304ca;

        public static final int mileaway=0x7f1304cb;

        public static final int miles=0x7f1304cc;

        public static final int milesAwayFromYourLocation=0x7f1304cd;

        public static final int miless=0x7f1304ce;

        public static final int milesss=0x7f1304cf;

        public static final int milessss=0x7f1304d0;

        public static final int milesssss=0x7f1304d1;

        public static final int mins=0x7f1304d2;

        public static final int missing=0x7f1304d3;

        public static final int ml_training=0x7f1304d4;

        public static final int mm=0x7f1304d5;

        public static final int mobile_number=0x7f1304d6;

        public static final int mon=0x7f1304d7;

        public static final int month=0x7f1304d8;

        public static final int mother=0x7f1304d9;

        public static final int mother_lastname=0x7f1304da;

        public static final int mother_madien_name=0x7f1304db;

        public static final int mother_name=0x7f1304dc;

        public static final int msg_date=0x7f1304dd;

        public static final int msg_description=0x7f1304de;

        public static final int msg_txt=0x7f1304df;

        public static final int must_atleast_18=0x7f13051e;

        public static final int must_wear_face_mark=0x7f13051f;

        public static final int must_wear_mask=0x7f130520;

        public static final int my_appointments=0x7f130521;

        public static final int my_fever_and_sweating=0x7f130522;

        public static final int my_insurance_not_on_the_list=0x7f130523;

        public static final int my_medals=0x7f130524;

        public static final int my_thorat_still_feels_sore=0x7f130525;

        public static final int myself=0x7f130526;

        public static final int name_of_company=0x7f130527;

        public static final int nameofmmber=0x7f130528;

        public static final int nav_header_desc=0x7f13052b;

        public static final int nav_header_subtitle=0x7f13052c;

        public static final int nav_header_title=0x7f13052d;

        public static final int navigation_drawer_close=0x7f13052e;

        public static final int navigation_drawer_open=0x7f13052f;

        public static final int needTxt=0x7f130530;

        public static final int need_cancel_appointment=0x7f130531;

        public static final int need_to_provide=0x7f130532;

        public static final int need_ur_vaccine=0x7f130533;

        public static final int needs=0x7f130534;

        public static final int negative=0x7f130535;

        public static final int negative_Data=0x7f130536;

        public static final int negative_des=0x7f130537;

        public static final int new_Password=0x7f130538;

        public static final int new_activity=0x7f130539;

        public static final int new_request=0x7f13053a;

        public static final int next=0x7f13053b;

        public static final int next_Start_test=0x7f13053c;

        public static final int next_task=0x7f13053d;

        public static final int no=0x7f13053e;

        public static final int noClinicAppointmentIsCurrentlyAvailable=0x7f13053f;

        public static final int noClinicFoundFor=0x7f130540;

        public static final int no_Appointment=0x7f130541;

        public static final int no_Servies=0x7f130542;

        public static final int no_family_members=0x7f130543;

        public static final int no_go_back=0x7f130544;

        public static final int no_insurance=0x7f130545;

        public static final int no_longer_access=0x7f130546;

        public static final int no_messages=0x7f130547;

        public static final int no_messages_received=0x7f130548;

        public static final int no_records=0x7f130549;

        public static final int no_resume=0x7f13054b;

        public static final int no_rewarded=0x7f13054c;

        public static final int no_sapce=0x7f13054d;

        public static final int no_service_selected=0x7f13054e;

        public static final int no_test_found=0x7f13054f;

        public static final int no_thanks=0x7f130550;

        public static final int no_there_is_no_blue_line=0x7f130551;

        public static final int no_there_is_no_line=0x7f130552;

        public static final int no_txt=0x7f130553;

        public static final int no_vaccine_found=0x7f130554;

        public static final int noappointmentAvailable=0x7f130555;

        public static final int noappointmentAvailabledesc=0x7f130556;

        public static final int nonCompliant=0x7f130557;

        public static final int non_of_above=0x7f130558;

        public static final int none_of_the_above=0x7f130559;

        public static final int not_able_to_detect=0x7f13055a;

        public static final int not_informed=0x7f13055b;

        public static final int not_qualified_for_request=0x7f13055c;

        public static final int not_schedule_yet=0x7f13055d;

        public static final int not_schedule_yet_pls_book=0x7f13055e;

        public static final int not_scheduled=0x7f13055f;

        public static final int not_sure=0x7f130560;

        public static final int not_taken_covid_test=0x7f130561;

        public static final int notice=0x7f130562;

        public static final int notice_oxygen=0x7f130563;

        public static final int notice_pulse=0x7f130564;

        public static final int notice_temp=0x7f130565;

        public static final int notice_zipcode=0x7f130566;

        public static final int noticee=0x7f130567;

        public static final int notify_contact=0x7f130568;

        public static final int notify_provider=0x7f130569;

        public static final int now_u_can_get_some_recom=0x7f13056a;

        public static final int numberhint=0x7f13056b;

        public static final int nurse=0x7f13056c;

        public static final int nurse_missing_txt=0x7f13056d;

        public static final int nurse_subheader=0x7f13056e;

        public static final int oc_covid_updates=0x7f13056f;

        public static final int occupation=0x7f130570;

        public static final int occupationhint=0x7f130571;

        public static final int occupationvalid=0x7f130572;

        public static final int of_time=0x7f130573;

        public static final int of_ur=0x7f130574;

        public static final int ok=0x7f130575;

        public static final int onboardStaff=0x7f130576;

        public static final int onboard_others=0x7f130577;

        public static final int one_time_effort=0x7f130578;

        public static final int only_patient_login_is_supported=0x7f130579;

        public static final int open=0x7f13057a;

        public static final int open_map_to_get_direction=0x7f13057b;

        public static final int open_settings=0x7f13057c;

        public static final int optional=0x7f13057d;

        public static final int or=0x7f13057e;

        public static final int orderDetails=0x7f13057f;

        public static final int organisationInvitationCode=0x7f130580;

        public static final int othena=0x7f130581;

        public static final int othena_agreement=0x7f130582;

        public static final int othena_leverages=0x7f130583;

        public static final int othena_needs=0x7f130584;

        public static final int othena_notify_u=0x7f130585;

        public static final int othena_offerings=0x7f130586;

        public static final int othena_user=0x7f130587;

        public static final int othena_will_provide=0x7f130588;

        public static final int other=0x7f130589;

        public static final int overall_condtions=0x7f13058a;

        public static final int overlay_permission=0x7f13058b;

        public static final int oxygen_level=0x7f13058c;

        public static final int packaging_instructions=0x7f13058d;

        public static final int parent_address=0x7f13058e;

    }
}
