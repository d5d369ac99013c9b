/*
 * Turns a list of Task objects into home dashboard cards that all share one inflated layout. Each
 * bind picks a case number from the task's type, and for appointments also from its name and the
 * session status. A matching caseNUIConfig method then shows, hides and fills sections of the card
 * and stores a card name on the holder. Clicks read that card name and forward a type string and
 * the task to DashboardCardsListener. State shared across cards is the caller's task list
 * (reordered by the constructor, shrunk by removeAt), selectedTask, isHomeTest and a single
 * countdown timer. The adapter also receives selection callbacks from the nested remaining-tasks
 * and recommended-services adapters.
 */
package com.valralio.curapatient.adapters;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Implements the selection callbacks of the two nested adapters, so their events reach the same
 * DashboardCardsListener as this adapter's own card clicks.
 */
public class AdapterDashboardCards extends RecyclerView.Adapter<AdapterDashboardCards.ViewHolder> implements AdapterRemainingTasks.OnTaskSelectListener, AdapterRecommendedServices.OnServiceSelectedListener {

    /**
     * This is the list object the caller passed in, not a copy. The constructor's reordering and
     * removeAt's deletions are therefore visible to whoever else holds it, and every position used
     * by binds and clicks indexes into it.
     */
    List<Task> dashboardTaskList;
    Activity activity;
    DashboardCardsListener listener;
    UserSession userSession;
    public int counter;
    DateUtils dateUtils;
    /**
     * Overwritten by every case1UIConfig call, so it reflects only the appointment card bound most
     * recently, not any particular card.
     */
    boolean isHomeTest = false;
    /**
     * Sorted in place by rank each time a TEST-RECOMMEND card binds, which also changes the order
     * the caller sees.
     */
    List<VaccineService> vaccineServiceList;
    AdapterRecommendedServices adapterRecommendedServices;
    SharedPreferenceController sharedPreferenceController;
    /**
     * testRV is reassigned whenever a TEST-RECOMMEND card binds. onTaskSelect posts to
     * remainingTasksRV and adapterRemainingTasks, so both must reference live objects before a
     * remaining-task selection arrives.
     */
    RecyclerView testRV, remainingTasksRV;
    AdapterRemainingTasks adapterRemainingTasks;
    /**
     * Last task picked through onTaskSelect, the consent button or the test-details link; each of
     * those writes it before calling the listener.
     */
    Task selectedTask;
    /**
     * One timer for the whole adapter. Starting a countdown cancels the previous one, so if two
     * at-home result cards bind, only the later one keeps ticking. It is cancelled when the
     * adapter is detached.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stores references to the arguments, creates the preference and date helpers from the
     * activity, and reorders the task list before RecyclerView asks for any item.
     */
    public AdapterDashboardCards(Activity activity, List<Task> dashboardTaskList, UserSession userSession, DashboardCardsListener listener, List<VaccineService> vaccineServiceList) {
        this.activity = activity;
        this.dashboardTaskList = dashboardTaskList;
        this.userSession = userSession;
        this.listener = listener;
        this.vaccineServiceList = vaccineServiceList;
        sharedPreferenceController = new SharedPreferenceController(activity);
        dateUtils = new DateUtils(activity);

        // Must run before the first bind: positions captured by click handlers and used by
        // removeAt index into the reordered list, so reordering later would point them at
        // different tasks.
        repositionTask();

    }

    // Moves the at-home test result task to the top of the list
    private void repositionTask() {

        // Any exception is swallowed and leaves the list in its original order. This covers a task
        // whose type is null, which makes equalsIgnoreCase throw, and a list that does not support
        // remove or add.
        try{
            // Only the first match moves, and the match ignores case: "test-result-at-home"
            // qualifies here, although onBindViewHolder maps case 18 only for the exact upper-case
            // type.
            Task atHomeResultTask = dashboardTaskList.stream().filter(p -> p.getTaskType().equalsIgnoreCase("TEST-RESULT-AT-HOME")).findFirst().orElse(null);

            if(atHomeResultTask != null){
                // Remove then insert at 0 shifts the earlier tasks down by one; for example, [A,
                // B, H, C] with H the at-home result becomes [H, A, B, C].
                dashboardTaskList.remove(atHomeResultTask);
                dashboardTaskList.add(0,atHomeResultTask);
            }
        }catch (Exception e){

        }


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card inflates the same layout, and card kinds differ only in which sections the
        // case methods show, hide or fill. attachToRoot is false because RecyclerView attaches the
        // item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dashboard_card, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Called by AdapterRemainingTasks when a row is picked: it schedules a refresh of that nested
     * list, remembers the task and hands position and task to the listener.
     */
    @Override
    public void onTaskSelect(int position, Task task) {

        // Posting defers notifyDataSetChanged until after the current event, so the nested
        // RecyclerView is not notified while it may still be handling layout or the touch that
        // triggered this call.
        remainingTasksRV.post(new Runnable() {
            @Override
            public void run() {
                adapterRemainingTasks.notifyDataSetChanged();
            }
        });


        selectedTask = task;
        listener.onRedirectToCard(position, task);


    }

    /**
     * Binding runs in three phases. It first injects the recommendation view for TEST-RECOMMEND
     * tasks, then wires every click handler on every card whatever its type, and finally maps the
     * task type to a case number whose config method styles the card and sets holder.cardName.
     * Handlers read cardName only when clicked, after bind has set it.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Captured by the click handlers below, so handlers that use it act on the task from this
        // bind, while those calling getAdapterPosition look the task up again at click time.
        final Task task = dashboardTaskList.get(position);

        // This null check covers only the TEST-RECOMMEND branch; the type chain further down calls
        // equals on the type directly, so every task is expected to carry a non-null type.
        if (task.getTaskType() != null && task.getTaskType().equals("TEST-RECOMMEND")) {

            View v = activity.getLayoutInflater().inflate(R.layout.how_can_help_you, null);
            // Clearing first keeps a single copy of the inflated recommendation view inside
            // mainLayout, replacing the card's default content there.
            holder.mainLayout.removeAllViews();
            holder.mainLayout.addView(v);

            testRV = holder.mainLayout.findViewById(R.id.testRV);
            // Lets the nested services list scroll vertically inside the outer dashboard list; see
            // mScrollTouchListener.
            testRV.addOnItemTouchListener(mScrollTouchListener);

            Button allServicesBtn = holder.mainLayout.findViewById(R.id.allServicesBtn);
            allServicesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewAllServices();
                }
            });
            // With a null or empty service list, testRV gets no adapter and the recommendation
            // area stays empty.
            if (!CollectionUtils.isEmpty(vaccineServiceList)) {
                // Ascending by rank via subtraction; ranks 3, 1, 2 come out as 1, 2, 3.
                Collections.sort(vaccineServiceList, (vaccineService, t1) -> {
                    return vaccineService.getRank() - t1.getRank();
                });
                // A new nested adapter is built on every bind of this card. Passing this as its
                // selection listener routes a picked service through onSelected to
                // DashboardCardsListener.onServiceSelection.
                adapterRecommendedServices = new AdapterRecommendedServices(activity, userSession.getRecommendations(), this, vaccineServiceList);
                testRV.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                testRV.setAdapter(adapterRecommendedServices);


            }


        }


        // The case methods only change the views they touch. A reused holder would keep the
        // visibilities and texts from a previous card type, so each holder is kept for a single
        // position.
        holder.setIsRecyclable(false);

        // The redirect area and the main button share one handler. The position is the one from
        // this bind, and holder.cardName is read when the click happens.
        holder.redirectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectAsPerCardDetailsClick(position, holder.cardName);
            }
        });


        holder.cardsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectAsPerCardDetailsClick(position, holder.cardName);
            }
        });
        // Forwards the bind-time task so the listener can start a testing appointment immediately.
        holder.startNowTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.startTestingAppointmentNow(task);
            }
        });
        // Both info buttons open fixed external pages through Utils.openExternalLink with the
        // activity as context, regardless of which task the card shows.
        holder.reviewCDCButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openExternalLink("https://www.cdc.gov/coronavirus/2019-ncov/vaccines/fully-vaccinated.html", activity);
            }
        });

        holder.ocUpdatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openExternalLink("https://occovid19.ochealthinfo.com/", activity);
            }
        });

        // Forwards the bind-time position and task for the pre-visit assessment.
        holder.takeAssmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTakeAssessmentClick(position, task);

            }
        });


        // First tells the listener through removeButtonTapped, which only reports four card names.
        // Then every card except the testing result is removed locally, using the holder's current
        // adapter position rather than the bind-time one, so the listener decides what happens to
        // a dismissed test result.
        holder.dismissTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeButtonTapped(position, holder.cardName);
                if (!holder.cardName.equals("HomeCardTestingResult"))
                    removeAt(holder.getAdapterPosition());
            }
        });

        holder.viewAllServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewAllServices();
            }
        });
        // The booster shot area carries no task data and simply notifies the listener.
        holder.scheduleBoosterShotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBoosterShotClick();
            }
        });

        // Looks the task up by the holder's position at click time rather than the captured task,
        // stores it in selectedTask, and sends it with the consent card name.
        holder.giveConsentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedTask = dashboardTaskList.get(holder.getAdapterPosition());
                listener.onClick("HomeCardOrganizationConsent", selectedTask);

            }
        });
        // Confirming a family member sends the bind-time task under the same card-name string that
        // case 16 assigns.
        holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick("HomeCardConfirmFamily", task);
            }
        });
        // Reads the family member's id directly, so the task must carry a family member. The
        // button is only made visible by case16UIConfig, which returns early when there is none.
        holder.denyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDenyMemberClick(task.getFamilyMember().getId());
            }
        });

        // Opens the vaccination summary through the listener; the button is shown only by the
        // INFOTASK branch of case7UIConfig.
        holder.viewSummaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openVaccinationSummaryScreen();
            }
        });

        // Forwards the at-home test task. The button stays disabled until openTimer's countdown
        // finishes.
        holder.enterResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEnterResultClick(task);
            }
        });

        // Like the consent button, it resolves the task from the current adapter position and
        // records it in selectedTask before forwarding.
        holder.viewTestDetailsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTask = dashboardTaskList.get(holder.getAdapterPosition());
                listener.onTestDetailsClick(selectedTask);
            }
        });


        // Starts at 0, so a type that matches none of the branches below is rendered and named as
        // the assessment card.
        int caseType = 0;

        // The first matching branch wins, so order matters for Appointment. A name containing
        // "Vaccination (ROUND" gives 1. Next, a name that fails checkForNullAndEmptyString while
        // the session status is VACCINATION-COMPLETED gives 2. Next, a name passing
        // checkForNullAndEmptyString gives 1. Any other Appointment gives 9.
        if (task.getTaskType().equals("INFOTASK")) {
            caseType = 7;
        } else if (task.getTaskType().equals("Appointment") && task.getName() != null && task.getName().contains("Vaccination (ROUND")) {
            caseType = 1;
        } else if (task.getTaskType().equals("RECOMMENDATION")) {
            caseType = 12;
        } else if (task.getTaskType().equals("APPOINTMENT-SUGGESTION")) {
            caseType = 10;
        } else if (task.getTaskType().equals("Appointment") && !Utils.checkForNullAndEmptyString(task.getName()) && userSession.getCurrentStatus().equals("VACCINATION-COMPLETED")) {
            caseType = 2;
        } else if (task.getTaskType().equals("Appointment") && Utils.checkForNullAndEmptyString(task.getName()) && Boolean.toString(task.getName().contains("Vaccination")) != null) {
            caseType = 1;
        } else if (task.getTaskType().equals("Appointment")) {
            caseType = 9;
        } else if (task.getTaskType().equals("Assessment")) {
            caseType = 0;
        } else if (task.getTaskType().equals("Family")) {
            caseType = 5;
        } else if (task.getTaskType().equals("Education")) {
            caseType = 3;
        } else if (task.getTaskType().equals("Profile") || task.getTaskType().equals("Insurance")) {
            caseType = 7;
        } else if (task.getTaskType().equals("Vaccine Card")) {
            caseType = 8;
        } else if (task.getTaskType().equals("TEST-RESULT")) {
            caseType = 14;
        } else if (task.getTaskType().equals("TEST-RECOMMEND")) {
            caseType = 15;
        } else if (task.getTaskType().equals("FAMILY-CONFIRM")) {
            caseType = 16;
        } else if (task.getTaskType().equals("ORGANIZATION-CONSENT")) {

            caseType = 17;
        } else if (task.getTaskType().equals("TEST-RESULT-AT-HOME"))  {

            caseType = 18;
        }


        // Each case configures the holder and then sets cardName. The cardName strings are the
        // keys that redirectAsPerCardDetailsClick and removeButtonTapped compare against, so
        // renaming one means changing it in all three places.
        switch (caseType) {
            case 0:
                // If no unfinished appointment is found, this empty Task is passed instead. The
                // scan starts at index 1, so the first list entry is never examined.
                Task unfinishedAppointment = new Task();
                for (int i = 1; i < dashboardTaskList.size(); i++) {
                    Task appointmentTask = dashboardTaskList.get(i);
                    // Takes the first task, by list order, whose type is Appointment and whose
                    // status is anything other than COMPLETED. Null tasks, types and statuses are
                    // skipped.
                    if (appointmentTask != null && appointmentTask.getTaskType() != null && appointmentTask.getTaskStatus() != null && appointmentTask.getTaskType().equals("Appointment") && !appointmentTask.getTaskStatus().equals("COMPLETED")) {
                        unfinishedAppointment = appointmentTask;
                        break;
                    }

                }
                case0UIConfig(holder, task, unfinishedAppointment);
                holder.cardName = "HomeCardVaccinationAssessment";
                break;

            case 1:
                Task task1 = new Task();
                Task dayOfAssessmentTask = new Task();
                // Looks for an assessment that is not COMPLETED and whose name contains "Day-Of".
                // Unlike the case-0 scan, this one calls type, status and name without null
                // checks.
                for (int i = 1; i < dashboardTaskList.size(); i++) {
                    task1 = dashboardTaskList.get(i);
                    if (task1.getTaskType().equals("Assessment") && !task1.getTaskStatus().equals("COMPLETED") && task1.getName().contains("Day-Of")) {
                        dayOfAssessmentTask = task1;
                        break;
                    }

                }
                case1UIConfig(holder, task, dayOfAssessmentTask);
                holder.cardName = "HomeCardVaccinationAppointment";
                break;

            case 2:
                case2UIConfig(holder);
                holder.cardName = "HomeCardTrackSymptoms";
                break;

            case 3:
                // The count on the education card comes from the stored session's education array,
                // not from the session passed to the constructor.
                case3UIConfig(holder, sharedPreferenceController.getUserSession().getEducationArray(userSession, activity));
                holder.cardName = "HomeCardEducationCenter";
                break;

            case 4:
                case4UIConfig(holder);
                holder.cardName = "HomeCardWaitInQueue";
                break;

            case 5:
                case5UIConfig(holder);
                holder.cardName = "HomeCardAddFamilyMember";
                break;

            case 6:
                case1UIConfig(holder, task, null);
                holder.cardName = "HomeCardAppointmentAvailable";
                break;

            case 7:
                case7UIConfig(holder, task);
                holder.cardName = "HomeCardGeneralCell";
                break;
            case 8:
                case8UIConfig(holder);
                holder.cardName = "HomeCardShipRequest";
                break;
            case 9:
                case9UIConfig(holder, task);
                holder.cardName = "RequestVaccinationCollectionViewCell";
                break;
            case 10:
                case10UIConfig(holder, task);
                holder.cardName = "HomeCardBoosterDose";
                break;

            case 12:
                case12UIConfig(holder, task);
                holder.cardName = "HomeCardScheduleBoosterShot";
                break;
            case 14:
                case14UIConfig(holder, task);
                holder.cardName = "HomeCardTestingResult";
                break;
            case 15:
                case15UIConfig(holder, task);
                holder.cardName = "HomeCardWelcomeTesting";
                break;
            case 16:
                case16UIConfig(holder, task);
                holder.cardName = "HomeCardConfirmFamily";
                break;
            case 17:
                case17UIConfig(holder, task);
                holder.cardName = "HomeCardOrganizationConsent";
                break;
            case 18:
                case18UIConfig(holder, task);
                holder.cardName = "HomeCardAtHomeTestResult";
                break;
            default:
                break;
        }


    }

    private void case8UIConfig(ViewHolder holder) {
    }

    /**
     * Reads the shared list on each call, so removals made by removeAt or by the caller are
     * reflected on the next layout pass.
     */
    @Override
    public int getItemCount() {
        return dashboardTaskList.size();
    }

    /**
     * Stops the countdown when the list goes away, so onTick no longer writes to Constants.timer
     * or updates views that are no longer shown.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Resolves every view once per holder. Some fields are looked up inside the test-result,
     * consent and add-member sub-layouts, so those containers must exist in the card layout or
     * construction fails with a null dereference.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleMainTV, subTitleTV, labelDateTV, dateTV, redirectTV, labelLocationTV, locationTitleTVSecondCard, idTV, labelCardTV, dismissTV, startNowTV, titleNewCard, _testTypeTV, testingResultTV, testTypeTV, dateTimeTV, locationTV, specimanTV, memberNameTV, dobTV, sexTV, schoolNameTV, nameGenderTV, birthDateTV, orgNameTV, siteNameResultTV, viewTestDetailsTV, timerTV;
        LinearLayout redirectLayout, boosterDoseLayout, mainLayout, dateLayout, scheduleBoosterShotLayout,
                bottomLayout, cardArriveLayout, previsitLayout, centralLayout, cardButtonsLayout, timerLayout;
        RelativeLayout dateTimeLayout, locationLayout, testTypeLayout;
        ImageView mainIV, redirectIV, locationIV, dateIV, boosterIV;
        Button cardsBtn, viewSummaryBtn, takeAssmentButton, viewAllServices, reviewCDCButton, ocUpdatesButton, giveConsentBtn, confirmBtn, denyBtn, enterResult;
        /**
         * Stays null until a bind reaches a switch case; click handlers compare against it later.
         */
        String cardName = null;
        View testResultLayout, consentRequiredLayout, addMemberToFamilyLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            titleMainTV = itemView.findViewById(R.id.titleMainTVSecondCard);
            subTitleTV = itemView.findViewById(R.id.subTitleTVSecondCard);
            labelDateTV = itemView.findViewById(R.id.labelDateTV);
            dateTV = itemView.findViewById(R.id.dateTVSecondCard);
            mainIV = itemView.findViewById(R.id.mainIV);
            redirectTV = itemView.findViewById(R.id.redirectTV);
            redirectIV = itemView.findViewById(R.id.redirectIV);
            labelLocationTV = itemView.findViewById(R.id.labelLocationTV);
            cardsBtn = itemView.findViewById(R.id.cardsBtn);
            viewSummaryBtn = itemView.findViewById(R.id.viewSummaryBtn);
            locationTitleTVSecondCard = itemView.findViewById(R.id.locationTitleTVSecondCard);
            dateTimeLayout = itemView.findViewById(R.id.dateTimeLayout);
            locationIV = itemView.findViewById(R.id.locationIV);
            dateIV = itemView.findViewById(R.id.dateIV);
            locationLayout = itemView.findViewById(R.id.locationLayout);
            redirectLayout = itemView.findViewById(R.id.redirectLayout);
            idTV = itemView.findViewById(R.id.idTV);
            cardArriveLayout = itemView.findViewById(R.id.cardArriveLayout);
            labelCardTV = itemView.findViewById(R.id.labelCardTV);
            takeAssmentButton = itemView.findViewById(R.id.takeAssmentButton);
            dismissTV = itemView.findViewById(R.id.dismissTV);
            dateLayout = itemView.findViewById(R.id.dateLayout);
            boosterDoseLayout = itemView.findViewById(R.id.boosterDoseLayout);
            viewAllServices = itemView.findViewById(R.id.viewAllServices);
            scheduleBoosterShotLayout = itemView.findViewById(R.id.scheduleBoosterShotLayout);
            ocUpdatesButton = itemView.findViewById(R.id.ocUpdatedButton);
            reviewCDCButton = itemView.findViewById(R.id.reviewCDCButton);
            bottomLayout = itemView.findViewById(R.id.bottomLayout);
            previsitLayout = itemView.findViewById(R.id.previsitLayout);
            startNowTV = itemView.findViewById(R.id.startNowTV);
            titleNewCard = itemView.findViewById(R.id.titleNewCard);
            centralLayout = itemView.findViewById(R.id.centralLayout);
            testResultLayout = itemView.findViewById(R.id.testResultLayout);
            boosterIV = itemView.findViewById(R.id.boosterIV);
            testTypeLayout = itemView.findViewById(R.id.testTypeLayout);
            cardButtonsLayout = itemView.findViewById(R.id.cardButtonsLayout);
            _testTypeTV = itemView.findViewById(R.id._testTypeTV);
            // Scoped to testResultLayout, so these ids resolve inside the result panel even if the
            // same ids appear elsewhere in the card.
            testingResultTV = testResultLayout.findViewById(R.id.testingResultTV);
            testTypeTV = testResultLayout.findViewById(R.id.testTypeTV);
            dateTimeTV = testResultLayout.findViewById(R.id.dateTimeTV);
            locationTV = testResultLayout.findViewById(R.id.locationTV);
            specimanTV = testResultLayout.findViewById(R.id.specimanTV);
            consentRequiredLayout = itemView.findViewById(R.id.consentRequiredLayout);
            // Searching inside consentRequiredLayout gives the consent panel's own dobTV; the
            // add-member panel's view with the same id is looked up separately below.
            memberNameTV = consentRequiredLayout.findViewById(R.id.memberNameTV);
            dobTV = consentRequiredLayout.findViewById(R.id.dobTV);
            sexTV = consentRequiredLayout.findViewById(R.id.sexTV);
            schoolNameTV = consentRequiredLayout.findViewById(R.id.schoolNameTV);
            giveConsentBtn = consentRequiredLayout.findViewById(R.id.giveConsentBtn);


            addMemberToFamilyLayout = itemView.findViewById(R.id.addMemberToFamilyLayout);
            nameGenderTV = addMemberToFamilyLayout.findViewById(R.id.nameGenderTV);
            // Uses R.id.dobTV, but searching inside addMemberToFamilyLayout returns a different
            // view from the dobTV field found in the consent panel.
            birthDateTV = addMemberToFamilyLayout.findViewById(R.id.dobTV);
            orgNameTV = addMemberToFamilyLayout.findViewById(R.id.orgNameTV);
            confirmBtn = addMemberToFamilyLayout.findViewById(R.id.confirmBtn);
            denyBtn = addMemberToFamilyLayout.findViewById(R.id.denyBtn);
            siteNameResultTV = testResultLayout.findViewById(R.id.siteNameResultTV);
            enterResult = itemView.findViewById(R.id.enterResult);
            timerLayout = itemView.findViewById(R.id.timerLayout);
            viewTestDetailsTV = itemView.findViewById(R.id.viewTestDetailsTV);
            timerTV = itemView.findViewById(R.id.timerTV);
        }
    }

    /**
     * Styles the assessment card in two states, completed (review answers) and pending (take the
     * assessment, with its question count), and then shows the date of the unfinished appointment
     * found by the caller.
     */
    private void case0UIConfig(ViewHolder holder, Task assesment, Task appointmentTask) {

        // The assessment's name must be non-null; an empty name skips both styling branches and
        // leaves only the date row logic below.
        if (assesment != null && assesment.getName().length() > 0) {
            if (assesment.getTaskStatus() != null && assesment.getTaskStatus().equals("COMPLETED")) {
                holder.mainIV.setImageResource(R.drawable.assessment);
                holder.titleMainTV.setText(activity.getString(R.string.covid_vaccination_asmt));
                holder.subTitleTV.setText(activity.getString(R.string.you_have_completed_vacc_asmt));
                holder.mainIV.setContentDescription(activity.getString(R.string.you_have_completed_vacc_asmt));
                holder.redirectLayout.setVisibility(View.GONE);

                holder.dateTimeLayout.setVisibility(View.GONE);
                holder.locationLayout.setVisibility(View.INVISIBLE);
                holder.cardsBtn.setText(activity.getString(R.string.review_asmt_ans));
            } else {
                holder.redirectTV.setText(activity.getString(R.string.take_asmt));
                holder.redirectLayout.setVisibility(View.VISIBLE);
                holder.titleMainTV.setText(assesment.getName());
                holder.labelLocationTV.setText(activity.getString(R.string.question_count));
                holder.locationTitleTVSecondCard.setText(assesment.getQuestionCount() + " " + activity.getString(R.string.total));
                holder.subTitleTV.setText(assesment.getDescriptions());
                // The button is hidden and the redirect row becomes the visible call to action,
                // but the button text is still set in case another step makes it visible.
                holder.cardsBtn.setVisibility(View.GONE);
                holder.cardsBtn.setText(activity.getString(R.string.take_asmt));
                holder.dateTimeLayout.setVisibility(View.INVISIBLE);
            }
        }
        // Runs after the branches above and can override them. A completed assessment first hides
        // dateTimeLayout, but an appointment with a due date makes it visible again with that
        // date.
        if (appointmentTask != null && appointmentTask.getDueDate() != null) {
            holder.dateTimeLayout.setVisibility(View.VISIBLE);
            holder.labelDateTV.setText(activity.getString(R.string.appointment));
            holder.dateTV.setText(Utils.getDateAndTimeForDashboard(appointmentTask.getDueDate(), userSession));
        } else {
            // With no dated appointment, the label shows N/A and only the date value is hidden.
            holder.labelDateTV.setText("N/A");
            holder.dateTV.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the appointment card. Later steps overwrite earlier ones, so order matters: with no
     * due date the title is first set to the scheduling prompt, but it ends up as the task name
     * further down.
     */
    private void case1UIConfig(ViewHolder holder, Task task, Task dayOfAssessmentTask) {
        if (task.getLocation() != null)
            holder.locationTitleTVSecondCard.setText(task.getLocation().getName());
        else
            holder.locationTitleTVSecondCard.setText("");

        holder.takeAssmentButton.setVisibility(View.GONE);
        holder.previsitLayout.setVisibility(View.GONE);

        // The inner if/else belongs to this unbraced if, so cardsBtn visibility changes only for
        // MONKEYPOX inventory. A null isCanBookAppt counts as bookable.
        if (task.getInventoryType() != null && task.getInventoryType().equals("MONKEYPOX"))
            if (task.isCanBookAppt() == null || task.isCanBookAppt()) {
                holder.cardsBtn.setVisibility(View.VISIBLE);

            } else {
                holder.cardsBtn.setVisibility(View.GONE);
            }


        // Without a due date, the location, date, title and subtitle switch to their not-booked
        // texts and the button offers scheduling.
        if (task.getDueDate() != null) {
            holder.dateTV.setText(dateUtils.getFullaDateforTask(task));
            holder.subTitleTV.setText(activity.getString(R.string.mark_calendar));
        } else {
            holder.locationTitleTVSecondCard.setText(R.string.location_not_booked);
            holder.cardsBtn.setText(activity.getString(R.string.schedule_appointment));
            holder.dateTV.setText(R.string.appointment_not_booked);
            holder.titleMainTV.setText(activity.getString(R.string.schedule_your_appointment));
            holder.subTitleTV.setText(activity.getString(R.string.time_to_book_apmt));
        }

        if (task.getDueDate() != null) {
            // Compares both instants after formatting them as display dates, so only the calendar
            // day matters: a 09:00 appointment and a 17:00 current time on the same day match.
            if (Utils.getDateInDisplayDateFormat(String.valueOf(task.getDueDate()), userSession).equals(Utils.getDateInDisplayDateFormat((String.valueOf(Utils.getTodaysDateInMilliseconds(userSession))), userSession))) {
                // Only when both pre-test ids are present does the card choose between the
                // pre-visit layout (a non-empty preTestId) and the take-assessment button (an
                // empty one).
                if (task.getPreTestId() != null && task.getPreTestAssessmentId() != null) {
                    if (task.getPreTestId().length() > 0) {
                        holder.takeAssmentButton.setVisibility(View.GONE);
                        holder.previsitLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.takeAssmentButton.setVisibility(View.VISIBLE);
                        holder.previsitLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Relabels the button only if it is currently visible, for example after the MONKEYPOX
            // check above left it shown.
            if (holder.cardsBtn.getVisibility() == View.VISIBLE)
                holder.cardsBtn.setText(activity.getString(R.string.viewDetails));


        } else if (task.getInventoryType() != null && task.getInventoryType().equals("MONKEYPOX")
                && task.isCanBookAppt() != null && !task.isCanBookAppt()) {
            // The limited-supply subtitle applies only when there is no due date, the inventory is
            // MONKEYPOX and booking is explicitly disallowed; it embeds the date text from
            // DateUtils.
            holder.subTitleTV.setText(activity.getString(R.string.vaccines_are_currently_in_limited_supply) + " " + dateUtils.getFullaDateforShowNoClinicsDialog(task) + " " + activity.getString(R.string.and_notify));
        } else {

            holder.cardsBtn.setText(activity.getString(R.string.schedule_appointment));
            holder.subTitleTV.setText(activity.getString(R.string.time_to_book_apmt));

        }

        // TELEHEALTH inventory overrides whatever button text the earlier steps chose.
        if (Utils.checkForNullAndEmptyString(task.getInventoryType()) && task.getInventoryType().equals("TELEHEALTH")) {
            holder.cardsBtn.setText(activity.getString(R.string.join_video_call));

        }

        holder.titleMainTV.setText(task.getName());
        // Shows the last eight characters of the id; "abc123456789" has length 12, so substring(4)
        // yields "23456789". An id shorter than eight characters makes substring throw.
        holder.idTV.setText("ID : " + task.getId().substring(task.getId().length() - 8));
        holder.redirectLayout.setVisibility(View.GONE);
        holder.mainIV.setImageResource(R.drawable.ic_appointment_round);
        holder.mainIV.setContentDescription(activity.getString(R.string.review_appontment_details));
        holder.dateIV.setImageResource(R.drawable.ic_calendar_icon);
        holder.testTypeLayout.setVisibility(View.VISIBLE);
        // Test type falls back in order: the clinic resource's inventory name, then the task's
        // inventory type, then N/A.
        if (task.getClinicAppointmentResource() != null && task.getClinicAppointmentResource().getInventoryName() != null) {
            holder._testTypeTV.setText(task.getClinicAppointmentResource().getInventoryName());
        }else{
            if(task.getInventoryType() != null){
                holder._testTypeTV.setText(task.getInventoryType());
            }else{
                holder._testTypeTV.setText("N/A");
            }

        }


        // An exact name match hides the take-assessment button even if the same-day check above
        // showed it.
        if(task.getName().equals("COVID-19 Testing"))
        {
            holder.takeAssmentButton.setVisibility(View.GONE);
        }

        isHomeTest = task.getInventoryType() != null && task.getInventoryType().equals("AT-HOME-TEST");

        // At-home test appointments get their own button label, applied last so it wins over every
        // earlier text.
        if(isHomeTest){
            holder.cardsBtn.setText(R.string.get_ready_to_capture);
        }

    }


    /**
     * Shows the session's stage status, translated when the saved language is not English. Any
     * failure in the translation lookup is caught, and the English or partly translated strings
     * are kept.
     */
    private void case2UIConfig(ViewHolder holder) {
        if (userSession.getStageStatusModel() != null) {
            String languageCode = sharedPreferenceController.getLanguage();

            String statusTitle = userSession.getStageStatusModel().getStatusTitle();
            String titleDescription = userSession.getStageStatusModel().getTitleDescription();
            if (!languageCode.equals("en")) {
                JSONObject TranslatonJsonObj = Utils.getModelToJsonObj(userSession.getStageStatusModel().getStatusLangs());
                if (TranslatonJsonObj != null) {
                    try {
                        // org.json's get throws JSONException for a missing key instead of
                        // returning null. A language with no entry therefore jumps to the outer
                        // catch and keeps both English strings.
                        if (TranslatonJsonObj.get(languageCode) != null) {
                            JSONObject langObject = TranslatonJsonObj.getJSONObject(languageCode);

                            if (langObject.get("statusTitle") != null) {
                                statusTitle = langObject.get("statusTitle").toString();
                            } else {
                                statusTitle = "";
                            }

                            // Separate catch: with a JSON object such as
                            // {"es":{"statusTitle":"T"}} and language "es", the title becomes "T"
                            // while the description stays in English.
                            try {
                                if (langObject.get("titleDescription") != null) {
                                    titleDescription = langObject.get("titleDescription").toString();
                                } else {
                                    titleDescription = "";
                                }

                            } catch (Exception e) {

                            }


                        }
                    } catch (Exception e) {
                    }
                }
            }

            holder.titleMainTV.setText(statusTitle);
            holder.subTitleTV.setText(titleDescription);
            holder.locationLayout.setVisibility(View.GONE);
            holder.dateTimeLayout.setVisibility(View.INVISIBLE);
            holder.redirectLayout.setVisibility(View.GONE);
            holder.cardsBtn.setVisibility(View.VISIBLE);
            holder.cardsBtn.setText(activity.getString(R.string.review_cdc_guidelines));
            holder.mainIV.setImageResource(R.drawable.ic_vaccinated);
            holder.mainIV.setContentDescription(titleDescription);
        }

    }

    /**
     * Builds the education card; its dismiss link is shown, and the material count is hidden when
     * the list is null.
     */
    private void case3UIConfig(ViewHolder holder, List<Task> educationList) {
        holder.dismissTV.setVisibility(View.VISIBLE);
        holder.mainIV.setImageResource(R.drawable.ic_education_center_illustration);
        holder.mainIV.setContentDescription(activity.getString(R.string.learn_more_about_covid));
        holder.locationIV.setImageResource(R.drawable.ic_material_icon);
        holder.titleMainTV.setText(activity.getString(R.string.comprehensive_education));
        holder.subTitleTV.setText(activity.getString(R.string.learn_more_about_covid));
        holder.labelLocationTV.setText(activity.getString(R.string.materials_left));
        holder.redirectLayout.setVisibility(View.GONE);
        holder.cardsBtn.setText(activity.getString(R.string.goto_edu_center));
        if (educationList != null) {
            holder.locationTitleTVSecondCard.setText(educationList.size() + " " + activity.getString(R.string.total));
        } else {
            holder.locationTitleTVSecondCard.setVisibility(View.GONE);
        }
        holder.dateTimeLayout.setVisibility(View.GONE);
    }

    private void case4UIConfig(ViewHolder holder) {
        if (userSession.getStageStatusModel() != null) {
            String languageCode = sharedPreferenceController.getLanguage();

            String statusTitle = userSession.getStageStatusModel().getStatusTitle();
            String titleDescription = userSession.getStageStatusModel().getTitleDescription();
            if (!languageCode.equals("en")) {
                JSONObject TranslatonJsonObj = Utils.getModelToJsonObj(userSession.getStageStatusModel().getStatusLangs());
                if (TranslatonJsonObj != null) {
                    try {
                        if (TranslatonJsonObj.get(languageCode) != null) {
                            JSONObject langObject = TranslatonJsonObj.getJSONObject(languageCode);

                            if (langObject.get("statusTitle") != null) {
                                statusTitle = langObject.get("statusTitle").toString();
                            } else {
                                statusTitle = "";
                            }

                            try {
                                if (langObject.get("titleDescription") != null) {
                                    titleDescription = langObject.get("titleDescription").toString();
                                } else {
                                    titleDescription = "";
                                }

                            } catch (Exception e) {

                            }


                        }
                    } catch (Exception e) {
                    }
                }
            }


            holder.titleMainTV.setText(statusTitle);
            holder.subTitleTV.setText(titleDescription);
            holder.mainIV.setContentDescription(titleDescription);
        }
        holder.labelDateTV.setText(activity.getString(R.string.registaration_date));
        holder.dateTV.setText(Utils.getDateAndTimeForDashboardWithoutTZ(userSession.getDateRegistered()));
        holder.mainIV.setImageResource(R.drawable.ic_digital_queue_illustration);
        holder.locationLayout.setVisibility(View.GONE);
        holder.redirectLayout.setVisibility(View.GONE);
        holder.cardsBtn.setText(activity.getString(R.string.learn_more));
    }

    /**
     * Builds the add-family card with a dismiss link. The registered-member count comes from the
     * session's family count, and the title's content description is set twice, so the later
     * members-registered text is the one kept.
     */
    private void case5UIConfig(ViewHolder holder) {
        holder.dateTimeLayout.setVisibility(View.GONE);
        holder.titleMainTV.setText(activity.getString(R.string.add_additional_familiy_member));
        holder.titleMainTV.setContentDescription(activity.getString(R.string._you_can_add_additional_familiy_member));
        holder.mainIV.setContentDescription(activity.getString(R.string._you_can_add_additional_familiy_member));
        holder.subTitleTV.setText(activity.getString(R.string.pre_entering_family_member));
        holder.labelLocationTV.setText(activity.getString(R.string.family_registred));
        holder.titleMainTV.setContentDescription(activity.getString(R.string._members_registred));
        holder.redirectLayout.setVisibility(View.GONE);
        holder.cardsBtn.setText(activity.getString(R.string.register_family_member));
        holder.cardsBtn.setContentDescription(activity.getString(R.string._register_family_member));
        holder.locationTitleTVSecondCard.setText(userSession.getFamilyCount() + " " + activity.getString(R.string.total));
        holder.locationTitleTVSecondCard.setContentDescription(userSession.getFamilyCount() + " " + activity.getString(R.string.total));
        holder.mainIV.setImageResource(R.drawable.ic_family_illustration);
        holder.locationIV.setImageResource(R.drawable.ic_dash_family);
        holder.dismissTV.setVisibility(View.VISIBLE);

    }

    private void case6UIConfig(ViewHolder holder) {
        if (userSession.getStageStatusModel() != null) {
            String languageCode = sharedPreferenceController.getLanguage();

            String statusTitle = userSession.getStageStatusModel().getStatusTitle();
            String titleDescription = userSession.getStageStatusModel().getTitleDescription();
            if (!languageCode.equals("en")) {
                JSONObject TranslatonJsonObj = Utils.getModelToJsonObj(userSession.getStageStatusModel().getStatusLangs());
                if (TranslatonJsonObj != null) {
                    try {
                        if (TranslatonJsonObj.get(languageCode) != null) {
                            JSONObject langObject = TranslatonJsonObj.getJSONObject(languageCode);

                            if (langObject.get("statusTitle") != null) {
                                statusTitle = langObject.get("statusTitle").toString();
                            } else {
                                statusTitle = "";
                            }

                            try {
                                if (langObject.get("titleDescription") != null) {
                                    titleDescription = langObject.get("titleDescription").toString();
                                } else {
                                    titleDescription = "";
                                }

                            } catch (Exception e) {

                            }


                        }
                    } catch (Exception e) {
                    }
                }
            }
            holder.titleMainTV.setText(statusTitle);
            holder.subTitleTV.setText(titleDescription);
            holder.mainIV.setImageResource(R.drawable.ic_upcoming_vaccination_illustration);
            holder.mainIV.setContentDescription(titleDescription);
            holder.locationLayout.setVisibility(View.GONE);
            holder.dateTimeLayout.setVisibility(View.GONE);
            holder.redirectLayout.setVisibility(View.GONE);
            holder.cardsBtn.setText(activity.getString(R.string.schedule_appointment));
        }

    }

    /**
     * Configures the general card for the types routed to case 7, branching again on the exact
     * type. A null task leaves the layout untouched.
     */
    private void case7UIConfig(ViewHolder holder, Task task) {
        if (task != null) {
            holder.titleMainTV.setText(task.getName());
            holder.subTitleTV.setText(task.getDescriptions());
            // Insurance shows the missing-information row and hides the date and redirect rows.
            if (task.getTaskType().equals("Insurance")) {
                holder.labelLocationTV.setText(activity.getString(R.string.missing));
                holder.locationTitleTVSecondCard.setText(activity.getString(R.string.insurance_info));
                holder.cardsBtn.setText(activity.getString(R.string.enter_insurance_info));
                holder.mainIV.setImageResource(R.drawable.ic_insurance);
                holder.locationIV.setImageResource(R.drawable.ic_dash_insurance);
                holder.dateTimeLayout.setVisibility(View.GONE);
                holder.redirectLayout.setVisibility(View.GONE);
            } else if (task.getTaskType().equals("Profile")) {
                holder.locationLayout.setVisibility(View.GONE);
                holder.cardsBtn.setText(activity.getString(R.string.review_profile_details));
                holder.mainIV.setImageResource(R.drawable.ic_profile_illustration);
                holder.dateTimeLayout.setVisibility(View.GONE);
                holder.redirectLayout.setVisibility(View.GONE);
            } else if (task.getTaskType().equals("Vaccine Card")) {
                try {
                    holder.cardArriveLayout.setVisibility(View.VISIBLE);
                    holder.mainIV.setImageResource(R.drawable.ic_profile_illustration);
                    holder.locationIV.setImageResource(R.drawable.ic_vaccine_icon);
                    holder.labelLocationTV.setText(activity.getString(R.string.confirm_shipping_address));
                    holder.redirectTV.setVisibility(View.GONE);
                    holder.dateIV.setImageResource(R.drawable.ic_vaccine_icon);
                    holder.labelDateTV.setText(activity.getString(R.string.sign_n_consent));
                    holder.labelCardTV.setText(activity.getString(R.string.card_arrival));
                    holder.cardsBtn.setText(R.string.requst_vacc_verification);
                    holder.redirectLayout.setVisibility(View.GONE);
                    if (userSession.getObservationList() != null && userSession.getObservationList().size() > 0) {
                        ObservationResource observationResource = userSession.getObservationList().get(0);
                        if (observationResource.getStringValue().equals("COVID19LAB")) {
                            holder.dateTV.setText(Utils.getDateAndTimeForDashboard(observationResource.getDateCreated(), userSession));
                            holder.dateTimeLayout.setVisibility(View.VISIBLE);

                        }
                    }
                    holder.cardsBtn.setText(activity.getString(R.string.view_vaccine_passport));
                } catch (Exception e) {

                }
            } else if (task.getTaskType().equals("INFOTASK")) {
                holder.mainIV.setImageResource(R.drawable.ic_ur_upto_date);
                holder.redirectLayout.setVisibility(View.GONE);
                holder.locationLayout.setVisibility(View.GONE);
                holder.dateTimeLayout.setVisibility(View.GONE);
                holder.titleMainTV.setText(task.getName());
                holder.subTitleTV.setText(task.getDescriptions());
                holder.cardsBtn.setText(activity.getString(R.string.cdph));
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.viewSummaryBtn.setVisibility(View.VISIBLE);
                holder.takeAssmentButton.setVisibility(View.GONE);
                // Centres the button row vertically, since this card shows the extra summary
                // button beside the main one.
                holder.cardButtonsLayout.setGravity(Gravity.CENTER_VERTICAL);
                if (userSession != null) {
                    if (userSession.getCovidLabReport() == null) {
                        holder.cardsBtn.setVisibility(View.GONE);
                    } else {
                        holder.cardsBtn.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

    }


    /**
     * Styles other appointments. The ID text is set even though idTV is hidden here, and location,
     * when present, overrides both the button text and the subtitle.
     */
    private void case9UIConfig(ViewHolder holder, Task task) {
        holder.titleMainTV.setText(task.getName());
        holder.locationIV.setImageResource(R.drawable.ic_location_pin_icon);
        holder.dateIV.setImageResource(R.drawable.ic_calendar_icon);
        holder.cardsBtn.setText(activity.getString(R.string.viewDetails));
        holder.redirectLayout.setVisibility(View.GONE);
        holder.idTV.setVisibility(View.GONE);
        holder.idTV.setText("ID : " + task.getId().substring(task.getId().length() - 8));

        // Date and location are handled independently: a dated task without a location shows its
        // date and the not-scheduled location message.
        if (task.getDueDate() != null) {
            holder.cardsBtn.setText(activity.getString(R.string.viewDetails));
            holder.dateTV.setText(dateUtils.getFullaDateforTask(task));
        } else {
            holder.locationTitleTVSecondCard.setText(R.string.location_not_booked);
            holder.cardsBtn.setText(activity.getString(R.string.schedule_appointment));
            holder.dateTV.setText(R.string.appointment_not_booked);
        }

        if (task.getLocation() != null) {
            holder.locationTitleTVSecondCard.setText(task.getLocation().getName());
            holder.cardsBtn.setText(activity.getString(R.string.viewDetails));
            holder.subTitleTV.setText(activity.getString(R.string.mark_calendar));
        } else {
            holder.locationTitleTVSecondCard.setText(R.string.not_schedule_yet_pls_book);

        }

        holder.testTypeLayout.setVisibility(View.VISIBLE);
        // Unlike case1UIConfig there is no inventory-type fallback; without a clinic inventory
        // name the test type reads N/A.
        if (task.getClinicAppointmentResource() != null && task.getClinicAppointmentResource().getInventoryName() != null) {
            holder._testTypeTV.setText(task.getClinicAppointmentResource().getInventoryName());
        }else{
            holder._testTypeTV.setText("N/A");
        }
        // An exact name match also hides the subtitle, so the mark-calendar text set above does
        // not appear for such tasks.
        if (task.getName().equals("COVID-19 Testing")) {
            holder.idTV.setVisibility(View.GONE);
            holder.subTitleTV.setVisibility(View.GONE);
        }

    }


    /**
     * Shows only the task's own name and description on the default layout.
     */
    private void case10UIConfig(ViewHolder holder, Task task) {

        holder.titleMainTV.setText(task.getName());
        holder.subTitleTV.setText(task.getDescriptions());

    }

    /**
     * Uses the shared booster layout and restyles the view-all button with a white rounded
     * background and primary-colored text. Removing the state list animator drops the default
     * press elevation animation, so the flat style holds.
     */
    private void case12UIConfig(ViewHolder holder, Task task) {

        addBoosterLayout(holder, task);
        holder.viewAllServices.setStateListAnimator(null);
        holder.viewAllServices.setBackground(activity.getDrawable(R.drawable.white_bckgd_rounded_btn));
        holder.viewAllServices.setTextColor(activity.getColor(R.color.colorPrimary));


    }

    /**
     * Switches the card to the result panel and fills site, test type, specimen, status, date and
     * location, with fixed fallback texts for missing values.
     */
    private void case14UIConfig(ViewHolder holder, Task task) {
        holder.bottomLayout.setVisibility(View.GONE);
        holder.centralLayout.setVisibility(View.GONE);
        holder.testResultLayout.setVisibility(View.VISIBLE);
        holder.dismissTV.setVisibility(View.VISIBLE);
        holder.cardsBtn.setVisibility(View.VISIBLE);
        holder.cardsBtn.setText(activity.getString(R.string.view_test_Details));
        holder.mainIV.setImageResource(R.drawable.ic_test_result_graphic);
        if (task.getLocation() != null)
        {
            holder.siteNameResultTV.setText(task.getLocation().getName());
        }
        else
        {
          holder.siteNameResultTV.setText("At Home Antigen");
        }

        if(task.getServiceType() != null){
            holder.testTypeTV.setText(task.getServiceType());
        }else{
            holder.testTypeTV.setText("COVID-19 Self Test");
        }

        // The specimen field takes the lot number first. Otherwise, when getDescription is
        // non-null, it shows getDescriptions. Failing both it gets a random UUID, which changes on
        // every bind.
        if (task.getLotNumber() != null)
        {
            holder.specimanTV.setText(task.getLotNumber());
        }
        else if (task.getDescription() != null)
        {
            holder.specimanTV.setText(task.getDescriptions());
        }
        else{
            holder.specimanTV.setText(UUID.randomUUID().toString());
        }

        if (task.getTaskStatus() != null) {

            // Status matching ignores case. Positive and negative both display the available text
            // rather than the result, an unknown status leaves the text unchanged, and invalid
            // shows its own label.
            switch (task.getTaskStatus().toLowerCase()) {
                case "pending":

                    holder.mainIV.setImageResource(R.drawable.ic_test_result);
                    holder.testingResultTV.setText(activity.getString(R.string.pendingTXT));
                    holder.testingResultTV.setTextColor(activity.getColor(R.color.darkIndigo));
                    break;

                case "positive":

                    holder.mainIV.setImageResource(R.drawable.ic_test_result);
                    holder.testingResultTV.setTextColor(activity.getColor(R.color.dark_indigo));
                    holder.testingResultTV.setText(activity.getString(R.string.available));
                    break;

                case "negative":

                    holder.mainIV.setImageResource(R.drawable.ic_test_result);
                    holder.testingResultTV.setTextColor(activity.getColor(R.color.darkIndigo));
                    holder.testingResultTV.setText(activity.getString(R.string.available));
                    break;
                case "invalid":

                    holder.mainIV.setImageResource(R.drawable.ic_test_result);
                    holder.testingResultTV.setText(activity.getString(R.string.invalidtxt));
                    holder.testingResultTV.setTextColor(activity.getColor(R.color.darkIndigo));
                    break;

                default:
                    break;
            }
        }


        // The date and location rows are written only when the task supplies them; otherwise the
        // layout's default text stays.
        if (task.getDueDate() != null) {
            holder.dateTimeTV.setText(dateUtils.getFullaDateforTask(task));
        }

        if (task.getDescriptions() != null) {
            holder.locationTV.setText(task.getDescriptions());
        }

        if(task.getServiceType() != null){
            holder.testTypeTV.setText(task.getServiceType());
        }


        if (task.getLotNumber() != null)
        {
            holder.specimanTV.setText(task.getLotNumber());
        }
    }

    /**
     * Builds the welcome-testing card on top of the booster layout, swapping in testing texts and
     * images and showing the start-now link instead of the main button.
     */
    private void case15UIConfig(ViewHolder holder, Task task) {
        addBoosterLayout(holder, task);
        holder.titleMainTV.setText(activity.getString(R.string.how_Can_we_help_you));
        holder.subTitleTV.setText(activity.getString(R.string.featured_Services));
        holder.titleNewCard.setText(activity.getString(R.string.book_test));
        holder.cardsBtn.setVisibility(View.GONE);
        holder.startNowTV.setVisibility(View.VISIBLE);
        holder.scheduleBoosterShotLayout.setVisibility(View.GONE);
        holder.boosterIV.setImageResource(R.drawable.ic_covid_test_start_now);
        holder.mainIV.setImageResource(R.drawable.ic_covid_test_header);
        holder.cardsBtn.setText(activity.getString(R.string.view_All_services));


    }


    /**
     * Builds the confirm-family card only when the task has a family member. Without one it
     * returns before even applying the booster layout, so the card keeps its default content.
     */
    private void case16UIConfig(ViewHolder holder, Task task) {
        if (task.getFamilyMember() == null)
            return;

        TeamMember familyMember = task.getFamilyMember();
        addBoosterLayout(holder, task);
        holder.viewAllServices.setVisibility(View.GONE);
        holder.scheduleBoosterShotLayout.setVisibility(View.GONE);
        holder.boosterDoseLayout.setVisibility(View.GONE);
        holder.addMemberToFamilyLayout.setVisibility(View.VISIBLE);
        holder.mainIV.setImageResource(R.drawable.ic_add_family);
        holder.titleMainTV.setText(activity.getString(R.string._add) + " " + familyMember.getFirstName() + " " + activity.getString(R.string.to_ur_family));
        holder.subTitleTV.setText(familyMember.getFirstName() + " " + activity.getString(R.string.has_been_added));
        String firstName = familyMember.getFirstName() != null ? familyMember.getFirstName() : "";
        String lastName = familyMember.getLastName() != null ? familyMember.getLastName() : "";
        String sex = familyMember.getSex() != null ? familyMember.getSex() : "N/A";
        // Missing parts fall back before joining: first name F, no last name and no sex give "F  |
        // N/A".
        String nameSex = firstName + " " + lastName + " | " + sex;
        holder.nameGenderTV.setText(nameSex);
        if (familyMember.getBirthDate() != null) {
            holder.birthDateTV.setText(Utils.getDateInFormat("MM/dd/yyyy", familyMember.getBirthDate()));
        } else {
            holder.birthDateTV.setText("N/A");
        }

        if (familyMember.getOrgName() != null) {
            holder.orgNameTV.setText(familyMember.getOrgName());
        }


    }

    /**
     * Common base for cases 12, 15, 16, 17 and 18. It sets the task's title and description, hides
     * the date row, the assessment button and the main button, and shows the booster block and
     * view-all button. Callers then hide or override parts of this.
     */
    private void addBoosterLayout(ViewHolder holder, Task task) {
        holder.titleMainTV.setText(task.getName());
        holder.subTitleTV.setText(task.getDescriptions());
        holder.dateLayout.setVisibility(View.GONE);
        holder.boosterDoseLayout.setVisibility(View.VISIBLE);
        holder.takeAssmentButton.setVisibility(View.GONE);
        holder.cardsBtn.setVisibility(View.GONE);
        holder.viewAllServices.setVisibility(View.VISIBLE);
        holder.mainIV.setImageResource(R.drawable.booster_graphic);

    }

    /**
     * Starts from the booster layout and sets the consent-required title. Member details appear
     * only when a family member is present; otherwise the booster content stays visible.
     */
    private void case17UIConfig(ViewHolder holder, Task task) {
        addBoosterLayout(holder, task);
        holder.titleMainTV.setText(activity.getString(R.string.consent_required));

        if (task.getFamilyMember() != null) {
            TeamMember familyMember = task.getFamilyMember();
            // Names are capitalised through Utils before being joined with a space; a missing part
            // becomes an empty string.
            String firstName = familyMember.getFirstName() != null ? Utils.upperCaseFirstLetter(familyMember.getFirstName()) : "";
            String lastName = familyMember.getLastName() != null ? Utils.upperCaseFirstLetter(familyMember.getLastName()) : "";

            String sex = familyMember.getSex() != null ? familyMember.getSex() : "N/A";
            String schoolName = familyMember.getOrgName();
            String name = firstName + " " + lastName;

            holder.memberNameTV.setText(name);
            holder.dobTV.setText(Utils.getDateInFormat("MM/dd/yyyy", familyMember.getBirthDate()));
            holder.sexTV.setText(sex);
            holder.schoolNameTV.setText(schoolName);
            holder.consentRequiredLayout.setVisibility(View.VISIBLE);
            holder.viewAllServices.setVisibility(View.GONE);
            holder.scheduleBoosterShotLayout.setVisibility(View.GONE);
            holder.boosterDoseLayout.setVisibility(View.GONE);
            holder.mainIV.setImageResource(R.drawable.ic_appointment_illustration);

        }

    }


    /**
     * Shows the result-entry button and the timer row over the booster base, then starts the
     * countdown that keeps the button disabled.
     */
    private void case18UIConfig(ViewHolder holder, Task task) {
        addBoosterLayout(holder, task);
        holder.scheduleBoosterShotLayout.setVisibility(View.GONE);
        holder.boosterDoseLayout.setVisibility(View.GONE);
        holder.viewAllServices.setVisibility(View.GONE);
        holder.enterResult.setVisibility(View.VISIBLE);
        holder.timerLayout.setVisibility(View.VISIBLE);
        openTimer(holder, task);

    }

    // Counts down the 10-minute wait before the result can be entered
    private void openTimer(ViewHolder viewHolder, Task task) {

        // The button starts disabled and dimmed; only onFinish enables it.
        viewHolder.enterResult.setEnabled(false);
        viewHolder.enterResult.setAlpha(0.7f);
        // The default is the remaining time saved by the last tick in Constants.timer. A task with
        // an observation resource instead gets 600000 ms minus the time since that observation was
        // created: created 3 minutes ago gives 600000 − 180000 = 420000 ms, shown as 07:00.
        Long timerValue = Constants.timer;

        if (task.getObservationResource() != null) {
            Long orDate = task.getObservationResource().getDateCreated();
            timerValue = (10*60*1000L);
            Long date = new Date().getTime();
            long diff = (date - orDate);
            timerValue = timerValue - diff;
        }


        if (countDownTimer != null)
            countDownTimer.cancel();
        // Ticks once per second. Android's CountDownTimer calls onFinish right away when started
        // with zero or a negative duration, so an observation older than ten minutes enables the
        // button immediately.
        countDownTimer = new CountDownTimer(timerValue, 1000) {
            public void onTick(long millisUntilFinished) {
                // Persisting each remaining value lets a later countdown without an observation
                // resource resume from here.
                Constants.timer = millisUntilFinished;
                int seconds = (int) (millisUntilFinished / 1000);
                // Whole seconds come from integer division, so the notification fires on the tick
                // where the remaining time falls between 60000 and 60999 ms.
                if (seconds == 60) {
                    Utils.openNotifications(activity, activity.getString(R.string.ten_min_ups), activity.getString(R.string.covid_results_ready));

                }
                int minutes = seconds / 60;
                seconds = seconds % 60;

                // For example, 425000 ms gives 425 s, which is 7 minutes and 5 seconds, shown as
                // "07:05".
                viewHolder.timerTV.setText("" + String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds));
            }

            public void onFinish() {
                // Resets the saved remaining time, hides the countdown and enables result entry.
                Constants.timer = 0l;
                viewHolder.timerTV.setVisibility(View.GONE);
                viewHolder.enterResult.setEnabled(true);
                viewHolder.enterResult.setAlpha(0.9f);
            }
        }.start();
    }


    /**
     * Maps a card name to a listener onClick type and task. Card names not listed here, such as
     * the welcome-testing or booster cards, produce no callback when their main button is clicked.
     */
    private void redirectAsPerCardDetailsClick(int position, String cardName) {
        Task task = dashboardTaskList.get(position);
        if (cardName.equals("HomeCardVaccinationAppointment")) {
            if (task.getName().contains("Vaccination (ROUND")) {
                listener.onClick("appointmentDay", task);
            } else {
                listener.onClick(null, task);
            }
        } else if (cardName.equals("HomeCardVaccinationAssessment")) {
            if (task.getTaskStatus() != null && task.getTaskStatus().equals("COMPLETED")) {
                String id = "";
                // Scans the whole list without stopping, so the last Appointment with a non-empty
                // preTestId wins. With preTestIds "", "p1" and "p2" in order, the id becomes "p2".
                // Each Appointment must have a non-null preTestId.
                for (int i = 0; i < dashboardTaskList.size(); i++) {
                    Task task1 = dashboardTaskList.get(i);
                    if (task1.getTaskType() != null && task1.getTaskType().equals("Appointment")) {
                        if (task1.getPreTestId().length() > 0) {
                            id = task1.getPreTestId();
                        }
                    }
                }
                // Only the pre-test id is sent, wrapped in a fresh Task, not the assessment task
                // itself.
                Task task1 = new Task();
                task1.setPreTestId(id);
                listener.onClick("DayOfSummary", task1);
            } else {
                if (task!=null)
                {
                    listener.onClick(null, task);
                }
            }
        } else if (cardName.equals("HomeCardTrackSymptoms")) {
            listener.onClick("CDC", null);
        } else if (cardName.equals("HomeCardEducationCenter")) {
            listener.onClick("Education", null);
        } else if (cardName.equals("HomeCardAppointmentAvailable")) {
            // Dated appointments open the appointment-day view; undated ones go to slot selection.
            if (task.getDueDate() != null) {
                listener.onClick("appointmentDay", task);
            } else {
                listener.onClick("chooseSlot", task);
            }
        } else if (cardName.equals("HomeCardAddFamilyMember")) {
            listener.onClick("Family", null);
        } else if (cardName.equals("HomeCardWaitInQueue")) {
            listener.onClick("BottomCard", null);
        } else if (cardName.equals("HomeCardGeneralCell")) {
            // The general card routes by type: Vaccine Card and INFOTASK send a bare type, and
            // other types send the task itself.
            if (task.getTaskType().equals("Vaccine Card")) {
                listener.onClick("VaccineCard", null);
            } else if (task.getTaskType().equals("INFOTASK")) {
                listener.onClick("INFOTASK", null);
            } else {
                listener.onClick(null, task);
            }
        } else if (cardName.equals("RequestVaccinationCollectionViewCell")) {
            if (task.getDueDate() != null) {
                listener.onClick("appointmentDay", task);
            } else {
                listener.onClick("chooseSlot", task);
            }
        } else if (cardName.equals("HomeCardTestingResult")) {
            listener.onClick("TEST-RESULT", task);
        }

    }

    /**
     * Reports a dismissal for four card names only, with its own type string; the education,
     * family and welcome cards then leave the list through removeAt in the click handler.
     */
    private void removeButtonTapped(int position, String cardName) {
        Task task = dashboardTaskList.get(position);
        if (cardName.equals("HomeCardEducationCenter")) {
            listener.onDismissClick("Education", task, position);
        } else if (cardName.equals("HomeCardAddFamilyMember")) {
            listener.onDismissClick("Family", task, position);
        } else if (cardName.equals("HomeCardWelcomeTesting")) {
            listener.onDismissClick("UpdateCheckedStatus", task, position);
        } else if (cardName.equals("HomeCardTestingResult")) {
            listener.onDismissClick("HomeCardTestingResult", task, position);
        }

    }

    /**
     * notifyItemRemoved animates the removal, and the following full refresh rebinds the remaining
     * cards, so the positions their handlers captured match the shortened list.
     */
    public void removeAt(int position) {
        dashboardTaskList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host screen. onClick's type string selects the destination and may be
     * null when the task alone decides, and onDismissClick receives the type chosen in
     * removeButtonTapped.
     */
    public interface DashboardCardsListener {
        void onClick(String type, Task task);

        void onDismissClick(String type, Task task, int postion);

        void onViewAllServices();

        void onBoosterShotClick();

        void onRedirectToCard(int position, Task task);

        void openVaccinationSummaryScreen();

        void onTakeAssessmentClick(int position, Task task);

        void onEnterResultClick(Task task);

        void onTestDetailsClick(Task task);

        void onDenyMemberClick(String id);

        void startTestingAppointmentNow(Task task);

        void onServiceSelection(VaccineService vaccineService);

    }

    /**
     * Shared by every recommendation list. On a move it asks the parent not to intercept, so the
     * outer dashboard list does not steal vertical drags from the nested list. Returning false
     * leaves event handling to the nested list itself.
     */
    RecyclerView.OnItemTouchListener mScrollTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    break;


            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    /**
     * Called by AdapterRecommendedServices when a service is picked, and passed straight to the
     * host listener.
     */
    @Override
    public void onSelected(VaccineService service) {
        listener.onServiceSelection(service);
    }
}
