package com.valralio.curapatient;

// Holds the resource identifier constants.
public final class R {
  public static final class string {
    public static final int cancel_msg = 0x7f130139;

    public static final int cancel_profile_update = 0x7f13013a;

    public static final int cancel_service = 0x7f13013b;

    public static final int cant_find_locations = 0x7f13013c;

    public static final int capture_image = 0x7f13013d;

    public static final int capture_result = 0x7f13013e;

    public static final int capturing_result = 0x7f13013f;

    public static final int cardImage = 0x7f130140;

    public static final int card_arrival = 0x7f130141;

    public static final int card_holder_name = 0x7f130142;

    public static final int card_ready_shipped = 0x7f130143;

    public static final int cardholder_date_birth = 0x7f130144;

    public static final int cardholder_relationship = 0x7f130145;

    public static final int careDetails = 0x7f130146;

    public static final int carePlan = 0x7f130147;

    public static final int care_Start = 0x7f130148;

    public static final int care_plan_day = 0x7f130149;

    public static final int care_plan_initated = 0x7f13014a;

    public static final int care_plans_for_home_test_kits = 0x7f13014b;

    public static final int care_plans_for_home_test_kits_PCR = 0x7f13014c;

    public static final int careplan = 0x7f13014d;

    public static final int carrierID = 0x7f13014e;

    public static final int carrier_id_number = 0x7f13014f;

    public static final int cassette_result = 0x7f130150;

    public static final int catgory = 0x7f130151;

    public static final int cdcGuidelines = 0x7f130152;

    public static final int cdc_1 = 0x7f130153;

    public static final int cdc_2 = 0x7f130154;

    public static final int cdc_3 = 0x7f130155;

    public static final int cdc_4 = 0x7f130156;

    public static final int cdc_5 = 0x7f130157;

    public static final int cdc_guidelines = 0x7f130158;

    public static final int cdph = 0x7f130159;

    public static final int ceamer_desc = 0x7f13015a;

    public static final int cellphnno = 0x7f13015b;

    public static final int cellphone = 0x7f13015c;

    public static final int certify = 0x7f13015d;

    public static final int changed_org_by_invite_code = 0x7f13015e;

    public static final int checkconfirmpassword = 0x7f130162;

    public static final int checkin = 0x7f130163;

    public static final int checkin_sumary = 0x7f130164;

    public static final int checkin_to_vaccinate = 0x7f130165;

    public static final int chicago = 0x7f130166;

    public static final int children_between_year_old_must_be_accompained_by_an_adult = 0x7f130167;

    public static final int chinese_simplified = 0x7f130168;

    public static final int chinese_traditional = 0x7f130169;

    public static final int choose_a_time_slot_to_proceed = 0x7f13016a;

    public static final int choose_diffrent_time_slot = 0x7f13016b;

    public static final int choose_from_nearby_locations = 0x7f13016c;

    public static final int choose_vaccine_type = 0x7f13016d;

    public static final int chronic_conditions = 0x7f13016e;

    public static final int city = 0x7f13016f;

    public static final int clear_all = 0x7f130170;

    public static final int click_below_to_start = 0x7f130173;

    public static final int click_to_schedule = 0x7f130174;

    public static final int clickheretoregister = 0x7f130175;

    public static final int clinic_name = 0x7f130176;

    public static final int clinic_name_ = 0x7f130177;

    public static final int close = 0x7f130178;

    public static final int co_morbiditeis_related_info = 0x7f130179;

    public static final int collection_date = 0x7f13017a;

    public static final int collins = 0x7f13017b;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f13017c;

    public static final int coming_Next_build = 0x7f13017d;

    public static final int coming_Soon = 0x7f13017e;

    public static final int coming_soon = 0x7f13017f;

    public static final int coming_soon_ = 0x7f130180;

    public static final int comirnaty_txt = 0x7f130181;

    public static final int comment = 0x7f130182;

    public static final int commplete_my_profile = 0x7f130195;

    public static final int communication_issue = 0x7f130196;

    public static final int complaint = 0x7f130197;

    public static final int complete_Daily_medicaation = 0x7f130198;

    public static final int complete_daily_asmt = 0x7f130199;

    public static final int complete_drop_off = 0x7f13019a;

    public static final int complete_exercise_routine = 0x7f13019b;

    public static final int complete_profile = 0x7f13019c;

    public static final int complete_profile_ahead = 0x7f13019d;

    public static final int complete_the_given_Steps_to_add_Result = 0x7f13019e;

    public static final int complete_track_your = 0x7f13019f;

    public static final int complete_ur_daily = 0x7f1301a0;

    public static final int complete_ur_remaining_info = 0x7f1301a1;

    public static final int complete_your = 0x7f1301a2;

    public static final int complete_your_daily_assessment = 0x7f1301a3;

    public static final int complete_your_first_assesment = 0x7f1301a4;

    public static final int complete_your_profile = 0x7f1301a5;

    public static final int complete_your_profile_ahead_of_time = 0x7f1301a6;

    public static final int complete_your_remaining = 0x7f1301a7;

    public static final int complete_your_today_assessment = 0x7f1301a8;

    public static final int completed = 0x7f1301a9;

    public static final int completed_aapt = 0x7f1301aa;

    public static final int completed_by_end = 0x7f1301ab;

    public static final int completed_telehealth_apmt = 0x7f1301ac;

    public static final int completedtxt = 0x7f1301ad;

    public static final int completingyourassessment = 0x7f1301ae;

    public static final int compliant = 0x7f1301af;

    public static final int comprehensive_education = 0x7f1301b0;

    public static final int condition_status = 0x7f1301b1;

    public static final int confirm = 0x7f1301b2;

    public static final int confirmContactBtn = 0x7f1301b3;

    public static final int confirmDetails = 0x7f1301b4;

    public static final int confirmInfo = 0x7f1301b5;

    public static final int confirmInformation = 0x7f1301b6;

    public static final int confirmInvite = 0x7f1301b7;

    public static final int confirmPassword = 0x7f1301b8;

    public static final int confirm_account = 0x7f1301b9;

    public static final int confirm_apmt = 0x7f1301ba;

    public static final int confirm_comments = 0x7f1301bb;

    public static final int confirm_contact = 0x7f1301bc;

    public static final int confirm_email = 0x7f1301bd;

    public static final int confirm_location = 0x7f1301be;

    public static final int confirm_location_ = 0x7f1301bf;

    public static final int confirm_password = 0x7f1301c0;

    public static final int confirm_personal_info = 0x7f1301c1;

    public static final int confirm_shipping_address = 0x7f1301c2;

    public static final int confirm_via_Sms = 0x7f1301c3;

    public static final int confirm_via_email = 0x7f1301c4;

    public static final int confirm_visited_location = 0x7f1301c5;

    public static final int confirm_vitals = 0x7f1301c6;

    public static final int confirm_your_family = 0x7f1301c7;

    public static final int confirm_your_vitals = 0x7f1301c8;

    public static final int confirmation_number = 0x7f1301c9;

    public static final int confirmed = 0x7f1301cd;

    public static final int confirmpassword = 0x7f1301ce;

    public static final int confrimationLinkTxt = 0x7f1301cf;

    public static final int congrats_confirmed = 0x7f1301d0;

    public static final int congrats_on_being_fully_vaccinated = 0x7f1301d1;

    public static final int congrats_one_round = 0x7f1301d2;

    public static final int congratulationsTxt = 0x7f1301d3;

    public static final int connect_with_helathcare = 0x7f1301d4;

    public static final int connect_with_provider = 0x7f1301d5;

    public static final int consent_and_confirm = 0x7f1301d6;

    public static final int consent_and_confirm_msg = 0x7f1301d7;

    public static final int consent_proceed = 0x7f1301d8;

    public static final int consent_required = 0x7f1301d9;

    public static final int consent_to_generate = 0x7f1301da;

    public static final int consent_your_provider = 0x7f1301db;

    public static final int consult_doctor = 0x7f1301dc;

    public static final int consult_with_a_doctor = 0x7f1301dd;

    public static final int contact = 0x7f1301de;

    public static final int contactMyPharmacist = 0x7f1301df;

    public static final int contactNo = 0x7f1301e0;

    public static final int contactPhysician = 0x7f1301e1;

    public static final int contact_has_been_informed = 0x7f1301e2;

    public static final int contact_has_been_nitified = 0x7f1301e3;

    public static final int contact_has_not_nitified = 0x7f1301e4;

    public static final int contact_information = 0x7f1301e5;

    public static final int contact_no = 0x7f1301e6;

    public static final int contact_tracing = 0x7f1301e7;

    public static final int contact_tracing_subtext = 0x7f1301e8;

    public static final int contacted = 0x7f1301e9;

    public static final int contacts = 0x7f1301ea;

    public static final int continue_ = 0x7f1301eb;

    public static final int continue_Assess = 0x7f1301ec;

    public static final int continue_next_step = 0x7f1301ed;

    public static final int continue_register = 0x7f1301ee;

    public static final int continue_to_next_step = 0x7f1301ef;

    public static final int continue_without_Adding_servies = 0x7f1301f0;

    public static final int continuee = 0x7f1301f1;

    public static final int copyRight = 0x7f1301f2;

    public static final int copyright = 0x7f1301f4;

    public static final int coronavirus = 0x7f1301f5;

    public static final int country = 0x7f1301f6;

    public static final int cover_your_cough = 0x7f1301f7;

    public static final int covid = 0x7f1301f8;

    public static final int covid19 = 0x7f1301f9;

    public static final int covid19Test = 0x7f1301fa;

    public static final int covid19Testing = 0x7f1301fb;

    public static final int covid19VaccinationRecordCard = 0x7f1301fc;

    public static final int covid19VaccinationRound1 = 0x7f1301fd;

    public static final int covid19_Testing = 0x7f1301fe;

    public static final int covid19_at_home_testing = 0x7f1301ff;

    public static final int covid19_faq = 0x7f130200;

    public static final int covid19_initial_assesment = 0x7f130201;

    public static final int covid19_vaccination_pre_screening = 0x7f130202;

    public static final int covid19cases = 0x7f130203;

    public static final int covid_19_3_Dose = 0x7f130204;

    public static final int covid_19_booster_Dose = 0x7f130205;

    public static final int covid_19_site_testing = 0x7f130206;

    public static final int covid_19_vaccine_booster_dose_Assessment = 0x7f130207;

    public static final int covid_antigen_home_Test = 0x7f130208;

    public static final int covid_checkin = 0x7f130209;

    public static final int covid_health_records = 0x7f13020a;

    public static final int covid_plan_completed = 0x7f13020b;

    public static final int covid_results_ready = 0x7f13020c;

    public static final int covid_site = 0x7f13020d;

    public static final int covid_site_Testing = 0x7f13020e;

    public static final int covid_status_confirmation = 0x7f13020f;

    public static final int covid_symptom_report = 0x7f130210;

    public static final int covid_symptom_report_desc = 0x7f130211;

    public static final int covid_test = 0x7f130212;

    public static final int covid_test_questionaire = 0x7f130213;

    public static final int covid_test_schedule = 0x7f130214;

    public static final int covid_test_subtext = 0x7f130215;

    public static final int covid_vaccination_asmt = 0x7f130216;

    public static final int covid_vaccines_apmts_offered = 0x7f130217;

    public static final int covidedose = 0x7f130218;

    public static final int createAccount = 0x7f130219;

    public static final int create_an_account = 0x7f13021a;

    public static final int create_family_member = 0x7f13021b;

    public static final int create_my_account = 0x7f13021c;

    public static final int create_new_password = 0x7f13021d;

    public static final int create_new_password_msg = 0x7f13021e;

    public static final int create_qr_code = 0x7f13021f;

    public static final int created_care_plan = 0x7f130220;

    public static final int created_care_plan_status = 0x7f130221;

    public static final int created_observation = 0x7f130222;

    public static final int creating_Account = 0x7f130223;

    public static final int creating_home_Test_kit = 0x7f130224;

    public static final int critical = 0x7f130225;

    public static final int crop_action_error = 0x7f130226;

    public static final int crop_action_support = 0x7f130227;

    public static final int cura = 0x7f130228;

    public static final int curaPatient = 0x7f130229;

    public static final int curaPatientDesc = 0x7f13022a;

    public static final int curaassistant = 0x7f13022b;

    public static final int currentCondition = 0x7f13022c;

    public static final int current_Password = 0x7f13022d;

    public static final int current_Status_Txt = 0x7f13022e;

    public static final int current_testing_status = 0x7f13022f;

    public static final int dailyAssessment = 0x7f130230;

    public static final int dailyAssessmentt = 0x7f130231;

    public static final int daily_Symptom_Tracking = 0x7f130232;

    public static final int daily_assesment_until = 0x7f130233;

    public static final int daily_smt_until = 0x7f130234;

    public static final int dailyasses = 0x7f130235;

    public static final int dat = 0x7f130236;

    public static final int data_privacy_settings = 0x7f130237;

    public static final int date = 0x7f130238;

    public static final int dateFormat = 0x7f130239;

    public static final int dateLabel = 0x7f13023a;

    public static final int dateOfBirth = 0x7f13023b;

    public static final int date_administered = 0x7f13023c;

    public static final int date_for_vaccination_round_2 = 0x7f13023d;

    public static final int date_format = 0x7f13023e;

    public static final int date_has_not_booked = 0x7f13023f;

    public static final int date_of_birth = 0x7f130240;

    public static final int date_of_contact = 0x7f130241;

    public static final int date_time = 0x7f130242;

    public static final int dates_times = 0x7f130243;

    public static final int datetime = 0x7f130244;

    public static final int datetimetxt = 0x7f130245;

    public static final int datetxt = 0x7f130246;

    public static final int daughter = 0x7f130247;

    public static final int day = 0x7f130248;

    public static final int day10th = 0x7f130249;

    public static final int day_of_appointment_assesment = 0x7f13024a;

    public static final int day_of_assesment = 0x7f13024b;

    public static final int day_of_assesment_summary = 0x7f13024c;

    public static final int day_txt = 0x7f13024d;

    public static final int day_txtt = 0x7f13024e;

    public static final int daystxt = 0x7f13024f;

    public static final int dd = 0x7f130250;

    public static final int deceased = 0x7f130251;

    public static final int decrease_in = 0x7f130252;

    public static final int default_web_client_id = 0x7f130253;

    public static final int demographic_info = 0x7f130254;

    public static final int deny = 0x7f130255;

    public static final int desc = 0x7f130256;

    public static final int descTV = 0x7f130257;

    public static final int description = 0x7f130258;

    public static final int details = 0x7f13025a;

    public static final int detailsTXT = 0x7f13025b;

    public static final int detected_symptoms = 0x7f13025c;

    public static final int difficulty = 0x7f13025d;

    public static final int digitally_sgned_by = 0x7f13025e;

    public static final int direction = 0x7f13025f;

    public static final int direction_belowtxt = 0x7f130260;

    public static final int disable_request = 0x7f130261;

    public static final int disabled_request = 0x7f130262;

    public static final int disclaimer = 0x7f130263;

    public static final int disclaimerAgreement = 0x7f130264;

    public static final int disclaimerFullText = 0x7f130265;

    public static final int disclaimer_desc = 0x7f130266;

    public static final int disclaimer_header = 0x7f130267;

    public static final int disclosureDescription = 0x7f130268;

    public static final int discover_services = 0x7f130269;

    public static final int dismiss = 0x7f13026a;

    public static final int displayQrCode = 0x7f13026c;

    public static final int disposal_Instructions = 0x7f13026d;

    public static final int distance_mi = 0x7f13026e;

    public static final int do_you_have_health_insurance_plan = 0x7f13026f;

    public static final int do_you_see_blue_line_next_to = 0x7f130270;

    public static final int do_you_see_purple_colored_line_next_to_on_the_test = 0x7f130271;

    public static final int doble_check_to_confirm = 0x7f130272;

    public static final int done = 0x7f130273;

    public static final int dont_have_id = 0x7f130274;

    public static final int dont_see_clinic = 0x7f130275;

    public static final int dont_worry = 0x7f130276;

    public static final int dou_u_have_insurance = 0x7f130277;

    public static final int download = 0x7f130278;

    public static final int download_result = 0x7f130279;

    public static final int dr = 0x7f13027a;

    public static final int drive_trhough = 0x7f13027b;

    public static final int drop_off_box_hours = 0x7f13027c;

    public static final int drop_off_center = 0x7f13027d;

    public static final int drop_off_later = 0x7f13027e;

    public static final int drop_off_now = 0x7f13027f;

    public static final int drug_timing = 0x7f130280;

    public static final int dummy_address1 = 0x7f130281;

    public static final int dummy_address2 = 0x7f130282;

    public static final int dummy_distance = 0x7f130283;

    public static final int dummy_distance1 = 0x7f130284;

    public static final int dummy_drug1 = 0x7f130285;

    public static final int dummy_quantity = 0x7f130286;

    public static final int dummy_time = 0x7f130287;

    public static final int dummy_unexpected_Medication = 0x7f130288;

    public static final int dummy_unrecognised_line = 0x7f130289;

    public static final int dummydate = 0x7f13028a;

    public static final int dummydate1 = 0x7f13028b;

    public static final int dummydate2 = 0x7f13028c;

    public static final int dummydoctorname = 0x7f13028d;

    public static final int dummyperson = 0x7f13028e;

    public static final int dummytime1 = 0x7f13028f;

    public static final int dummytime2 = 0x7f130290;

    public static final int dummytime3 = 0x7f130291;

    public static final int eSignature = 0x7f130292;

    public static final int earnThisMedal = 0x7f130293;

    public static final int edit = 0x7f130294;

    public static final int edit_insurance = 0x7f130295;

    public static final int edit_profile = 0x7f130296;

    public static final int educating_yourself = 0x7f130297;

    public static final int education = 0x7f130298;

    public static final int educationItemsForYou = 0x7f130299;

    public static final int education_ = 0x7f13029a;

    public static final int education_Center = 0x7f13029b;

    public static final int eligible = 0x7f13029c;

    public static final int eligible_vaccine = 0x7f13029d;

    public static final int email = 0x7f13029e;

    public static final int emailAddress = 0x7f13029f;

    public static final int emailAddressPassword = 0x7f1302a0;

    public static final int email_exist = 0x7f1302a1;

    public static final int email_support = 0x7f1302a2;

    public static final int email_support_desc = 0x7f1302a3;

    public static final int emailaddress = 0x7f1302a4;

    public static final int emailhint = 0x7f1302a5;

    public static final int emergency_contact = 0x7f1302a6;

    public static final int emergency_room_desc = 0x7f1302a7;

    public static final int emialAddress = 0x7f1302a8;

    public static final int emilInvitations = 0x7f1302a9;

    public static final int emp_no = 0x7f1302aa;

    public static final int employer = 0x7f1302ab;

    public static final int employertxt = 0x7f1302ac;

    public static final int engaged_educated = 0x7f1302ad;

    public static final int engagement_careplan = 0x7f1302ae;

    public static final int english = 0x7f1302af;

    public static final int enrolled_u_to_new_plan = 0x7f1302b0;

    public static final int enrolling_patient = 0x7f1302b1;

    public static final int enterCurrentPasswordhint = 0x7f1302b2;

    public static final int enterEmailTxt = 0x7f1302b3;

    public static final int enterEmployer = 0x7f1302b4;

    public static final int enterNewPasswordhint = 0x7f1302b5;

    public static final int enter_6_digit_code = 0x7f1302b6;

    public static final int enter_8_digit_password = 0x7f1302b7;

    public static final int enter_SSN_STATE_ID = 0x7f1302b8;

    public static final int enter_STATE_ID = 0x7f1302b9;

    public static final int enter_Valid_password = 0x7f1302ba;

    public static final int enter__valid_password = 0x7f1302bb;

    public static final int enter__vpolicy_number = 0x7f1302bc;

    public static final int enter_address = 0x7f1302bd;

    public static final int enter_address_phone = 0x7f1302be;

    public static final int enter_card_holder_name = 0x7f1302bf;

    public static final int enter_cardholder_relationship = 0x7f1302c0;

    public static final int enter_confirm_email = 0x7f1302c1;

    public static final int enter_confirm_password = 0x7f1302c2;

    public static final int enter_contact_phone_number = 0x7f1302c3;

    public static final int enter_contact_relationship = 0x7f1302c4;

    public static final int enter_date_of_contact = 0x7f1302c5;

    public static final int enter_email = 0x7f1302c6;

    public static final int enter_emailaddress = 0x7f1302c7;

    public static final int enter_emailll = 0x7f1302c8;

    public static final int enter_first_last_name = 0x7f1302c9;

    public static final int enter_insurance_info = 0x7f1302ca;

    public static final int enter_manually = 0x7f1302cb;

    public static final int enter_mother_maiden_name = 0x7f1302cc;

    public static final int enter_otp = 0x7f1302cd;

    public static final int enter_parent_address = 0x7f1302ce;

    public static final int enter_parent_name = 0x7f1302cf;

    public static final int enter_parent_phone_no = 0x7f1302d0;

    public static final int enter_password = 0x7f1302d1;

    public static final int enter_phone_no = 0x7f1302d2;

    public static final int enter_result = 0x7f1302d3;

    public static final int enter_valid_Country = 0x7f1302d4;

    public static final int enter_valid_city = 0x7f1302d5;

    public static final int enter_valid_credentials = 0x7f1302d6;

    public static final int enter_valid_email = 0x7f1302d7;

    public static final int enter_valid_state = 0x7f1302d8;

    public static final int enter_valid_zipcode = 0x7f1302d9;

    public static final int enter_your_insurance = 0x7f1302da;

    public static final int enter_your_insurance_ = 0x7f1302db;

    public static final int enter_your_name = 0x7f1302dc;

    public static final int enter_zipcode = 0x7f1302dd;

    public static final int enterlast_name = 0x7f1302de;

    public static final int enteryourstaff = 0x7f1302df;

    public static final int error_joining_telehelth = 0x7f1302e7;

    public static final int essential_info = 0x7f1302e9;

    public static final int essential_info_read = 0x7f1302ea;

    public static final int estimate_arrival_time = 0x7f1302eb;

    public static final int eta_To_complete = 0x7f1302ec;

    public static final int ethnicity = 0x7f1302ed;

    public static final int example = 0x7f1302ee;

    public static final int exit = 0x7f1302ef;

    public static final int expiryDate = 0x7f1302f0;

    public static final int fact_sheet1 = 0x7f1302f4;

    public static final int fact_sheet10 = 0x7f1302f5;

    public static final int fact_sheet11 = 0x7f1302f6;

    public static final int fact_sheet12 = 0x7f1302f7;

    public static final int fact_sheet13 = 0x7f1302f8;

    public static final int fact_sheet14 = 0x7f1302f9;

    public static final int fact_sheet15 = 0x7f1302fa;

    public static final int fact_sheet16 = 0x7f1302fb;

    public static final int fact_sheet17 = 0x7f1302fc;

    public static final int fact_sheet18 = 0x7f1302fd;

    public static final int fact_sheet19 = 0x7f1302fe;

    public static final int fact_sheet2 = 0x7f1302ff;

    public static final int fact_sheet3 = 0x7f130300;

    public static final int fact_sheet4 = 0x7f130301;

    public static final int fact_sheet5 = 0x7f130302;

    public static final int fact_sheet6 = 0x7f130303;

    public static final int fact_sheet7 = 0x7f130304;

    public static final int fact_sheet8 = 0x7f130305;

    public static final int fact_sheet9 = 0x7f130306;

    public static final int fact_sheet_subtext_1 = 0x7f130307;

    public static final int fact_sheet_subtext_10 = 0x7f130308;

    public static final int fact_sheet_subtext_11 = 0x7f130309;

    public static final int fact_sheet_subtext_12 = 0x7f13030a;

    public static final int fact_sheet_subtext_13 = 0x7f13030b;

    public static final int fact_sheet_subtext_14 = 0x7f13030c;

    public static final int fact_sheet_subtext_15 = 0x7f13030d;

    public static final int fact_sheet_subtext_16 = 0x7f13030e;

    public static final int fact_sheet_subtext_17 = 0x7f13030f;

    public static final int fact_sheet_subtext_18 = 0x7f130310;

    public static final int fact_sheet_subtext_19 = 0x7f130311;

    public static final int fact_sheet_subtext_2 = 0x7f130312;

    public static final int fact_sheet_subtext_3 = 0x7f130313;

    public static final int fact_sheet_subtext_4 = 0x7f130314;

    public static final int fact_sheet_subtext_5 = 0x7f130315;

    public static final int fact_sheet_subtext_6 = 0x7f130316;

    public static final int fact_sheet_subtext_7 = 0x7f130317;

    public static final int fact_sheet_subtext_8 = 0x7f130318;

    public static final int fact_sheet_subtext_9 = 0x7f130319;

    public static final int failed_add_member = 0x7f13031a;

    public static final int failed_check_acc_exist = 0x7f13031b;

    public static final int failed_submit_survey_data = 0x7f13031c;

    public static final int failed_switch_account = 0x7f13031d;

    public static final int failed_to_Get_patient_visited_location = 0x7f13031e;

    public static final int failed_to_Send_Er_alert = 0x7f13031f;

    public static final int failed_to_cancel_appointment = 0x7f130320;

    public static final int failed_to_check_account_exist_or_not = 0x7f130321;

    public static final int failed_to_crate_patient_care_plan = 0x7f130322;
  }
}
