/*
 * Binds each clinic in a list into a card row: name, address, merged vaccine names, a distance
 * from the stored session location, a horizontal strip of bookable 15-minute times, and a small
 * map with a marker and a directions link. On each bind, setTimeSlotList walks from the clinic's
 * start time toward its end time in 15-minute steps, and checkIfFull drops past times and times
 * near booked slots. The surviving labels and Dates go to a new AdapterTimeSlot together with the
 * shared click callback. Rows are never recycled, so each holder keeps its own MapView. A marker
 * is drawn once both the async map and the bound coordinates are present, in whichever order they
 * arrive.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Clinic;
import com.valralio.curapatient.model.ClinicContents;
import com.valralio.curapatient.model.ClinicService;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.OnItemClickListenerwithTime;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows are bound from clinicList by index, and updateClinicsList replaces that list as a whole.
 */
public class AdapterNearbyClinic extends RecyclerView.Adapter<AdapterNearbyClinic.ViewHolder> {

    /**
     * Used for resources, for the time-slot adapters and for starting the directions activity.
     */
    Context context;
    List<Clinic> clinicList;
    /**
     * Passed unchanged to every AdapterTimeSlot, so slot taps from all rows reach this one
     * callback.
     */
    private OnItemClickListenerwithTime.OnItemClickCallback onItemClickCallback;
    /**
     * Reassigned on every bind, so it holds only the most recently bound row's adapter; each row's
     * strip keeps its own instance through its RecyclerView.
     */
    AdapterTimeSlot adapterTimeSlot;
    /**
     * Read on each bind for the session location used by the distance label.
     */
    SharedPreferenceController sharedPreferenceController;
    /**
     * Clinics whose inventory names and types are merged into any row with the same organization
     * id and the same calendar day; null or empty turns the merge off.
     */
    List<Clinic> extraClinicData;
    List<ClinicService> clinicServices;
    boolean areTimeSlotsAvailable = false;
    TimeSlotsNotAvailableInterface timeSlotsNotAvailableInterface;
    /**
     * Formats the time-zone text that follows the slot count.
     */
    DateUtils dateUtils;

    /**
     * SharedPreferenceController and DateUtils are created once here from the given context and
     * shared by all rows.
     */
    public AdapterNearbyClinic(Context context, List<Clinic> clinicList,
                               OnItemClickListenerwithTime.OnItemClickCallback onItemClickCallback,
                               TimeSlotsNotAvailableInterface timeSlotsNotAvailableInterface,
                               ArrayList<Clinic> extraClinicData) {
        this.context = context;
        this.clinicList = clinicList;
        this.onItemClickCallback = onItemClickCallback;
        sharedPreferenceController = new SharedPreferenceController(context);
        this.timeSlotsNotAvailableInterface = timeSlotsNotAvailableInterface;
        this.extraClinicData = extraClinicData;
        dateUtils = new DateUtils(context);
    }


    @Override
    public AdapterNearbyClinic.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_nearby_clinic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // With recycling off, each row gets a fresh holder and so a fresh MapView, which the
        // detach hook may destroy. This is also why binding can hide appointmentSLotsTV without
        // ever setting it visible again.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    /**
     * A row that leaves the list is never reused, so its map is paused and destroyed here.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.map_listitem.onPause();
        holder.map_listitem.onDestroy();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // timeSlots and slotDates start empty on every bind and are filled in step by
        // setTimeSlotList, so index i of one matches index i of the other.
        final Clinic clinicModel = clinicList.get(position);
        final ClinicContents clinicContents = clinicModel.getClinicOrganization();
        final List<String> timeSlots = new ArrayList<>();
        ArrayList<Date> slotDates = new ArrayList<>();

        setTimeSlotList(clinicModel.getStartDate(), clinicModel.getEndDate(), clinicModel.getSlots(), timeSlots, slotDates);

        // The name is parsed as HTML before display, so markup in it is rendered rather than shown
        // as text.
        if (clinicModel.getInventoryName() != null) {
            holder.vaccineTypeTV.setText(Html.fromHtml(clinicModel.getInventoryName()));
        }
        final ArrayList<String> stringArrayList = new ArrayList<>();

        // When the clinic has no sub models, a copy of extraClinicData is stored on the model
        // itself. The change outlives this bind, so later binds of the same Clinic already see sub
        // models and skip the copy.
        if (extraClinicData != null && extraClinicData.size() > 0 &&
                (clinicModel.getSubModels() == null || clinicModel.getSubModels().size() == 0)) {

            ArrayList<Clinic> tempClinicsIf = new ArrayList<>();
            tempClinicsIf.addAll(extraClinicData);
            clinicModel.setSubModels(tempClinicsIf);
        }

        // Collects distinct inventory names from sub models that share this clinic's organization
        // id and fall on the same MM/dd/yyyy day. Times within the day are ignored, so starts at
        // 09:00 and 17:30 on one date match.
        if (clinicModel.getSubModels() != null && clinicModel.getSubModels().size() > 0) {
            for (Clinic clinicSubModel : clinicModel.getSubModels()) {
                String startDate = Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(clinicModel.getStartDate()));
                String submodelstartDate = Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(clinicSubModel.getStartDate()));

                if (clinicModel.getClinicOrganization().getId().equals(clinicSubModel.getClinicOrganization().getId()) &&
                        startDate.equals(submodelstartDate)) {
                    if (clinicSubModel.getInventoryName() != null && !stringArrayList.contains(clinicSubModel.getInventoryName())) {
                        stringArrayList.add(clinicSubModel.getInventoryName());
                    }
                }
            }
        }
        // Distinct inventory types from extraClinicData, matched by the same organization and day
        // test. They are appended after the names without checking against them, so a name and a
        // type with equal text both appear.
        final ArrayList<String> inventoryTypesArrayList = new ArrayList<>();

        if (extraClinicData != null && extraClinicData.size() > 0) {
            for (Clinic extraClinic : extraClinicData) {

                String startDate = Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(clinicModel.getStartDate()));
                String submodelstartDate = Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(extraClinic.getStartDate()));

                if (clinicModel.getClinicOrganization().getId().equals(extraClinic.getClinicOrganization().getId()) &&
                        startDate.equals(submodelstartDate)) {

                    if (extraClinic.getInventoryType() != null && !inventoryTypesArrayList.contains(extraClinic.getInventoryType())) {
                        inventoryTypesArrayList.add(extraClinic.getInventoryType());
                    }
                }
            }
        }

        if (inventoryTypesArrayList.size() > 0) {
            for (String name : inventoryTypesArrayList) {
                stringArrayList.add(name);
            }
        }

        String inventoryString = "";

        // Joins the entries with ", " and cuts the trailing two characters, so ["A", "B"] becomes
        // "A, B, " and then "A, B"; an empty list leaves the string empty.
        if (stringArrayList.size() > 0) {

            StringBuilder stringBuilder = new StringBuilder();
            for (String s : stringArrayList) {
                stringBuilder.append(s + ", ");
            }

            inventoryString = stringBuilder.toString();

            if (inventoryString.length() > 0) {
                inventoryString = inventoryString.substring(0, inventoryString.length() - 2); //remove unwanted comma
            }
        }

        // The address line reads address1, city and state separated by commas, then a space and
        // the zip code.
        holder.ClinicNameTV.setText(clinicContents.getAddress().getName());
        holder.ClinicAddressTV.setText(clinicContents.getAddress().address1
                + ", " + clinicContents.getAddress().city + ", " + clinicContents.getAddress().getState()
                + " " + clinicContents.getAddress().getZipcode());

        StringBuilder stringBuilder = new StringBuilder();
        String colorText = "";

        if (clinicModel.isAdaSupport) {
            stringBuilder.append("ADA Accessible, ");
        }

        if (clinicModel.isDisabledRequest()) {
            stringBuilder.append("Disabled Request, ");
        }

        if (clinicModel.isSpanish()) {
            stringBuilder.append("Spanish, ");
        }

        if (clinicModel.isWalkUp()) {
            stringBuilder.append("Walk Up, ");
        }

        if (clinicModel.isDriveThru()) {
            stringBuilder.append("Drive Through, ");
        }

        colorText = stringBuilder.toString();
        if (colorText.length() > 0) {
            colorText = colorText.substring(0, colorText.length() - 2); //remove unwanted comma
        }


        // The count is taken after checkIfFull filtering. When the clinic has a time-zone id, the
        // zone for the clinic's start time is formatted with the "zzz" pattern and appended in
        // parentheses.
        if (timeSlots.size() > 0) {
            if (clinicModel.getTimeZoneId() != null) {
                holder.appointmentSLotsTV.setText(timeSlots.size() + " " + context.getResources().getString(R.string.availableslotsTxt) +
                        " (" + dateUtils.getTimezoneFromData(clinicModel.getTimeZoneId(), String.valueOf(clinicModel.getStartDate()), "zzz") + ")");
            } else {
                holder.appointmentSLotsTV.setText(timeSlots.size() + " " + context.getResources().getString(R.string.availableslotsTxt));
            }
        } else {
            holder.appointmentSLotsTV.setVisibility(View.GONE);
        }

        // Distance is shown only when the session location and the clinic address both have
        // latitude and longitude. The result is shown with a " m" suffix.
        if (sharedPreferenceController.getUserSession() != null && sharedPreferenceController.getUserSession().getLocation() != null) {
            Double gpsLatitudeDouble, gpsLongDouble;
            gpsLatitudeDouble = sharedPreferenceController.getUserSession().getLocation().getGpsLatitude();
            gpsLongDouble = sharedPreferenceController.getUserSession().getLocation().getGpsLongitude();

            if (gpsLatitudeDouble != null && gpsLongDouble != null
                    && clinicContents.getAddress().getGpsLatitude() != null
                    && clinicContents.getAddress().getGpsLongitude() != null) {
                holder.distanceTV.setVisibility(View.VISIBLE);

                // The coordinates are unboxed only after the null checks above, session point
                // first and clinic second.
                holder.distanceTV.setText(Utils.getDistanceFromInBetweenTwoLocation(
                        gpsLatitudeDouble.doubleValue(),
                        gpsLongDouble.doubleValue(),
                        clinicContents.getAddress().getGpsLatitude().doubleValue(),
                        clinicContents.getAddress().getGpsLongitude().doubleValue()) + " m");
            }
        }

        //configure recycler view
        adapterTimeSlot = new AdapterTimeSlot(clinicModel, context,
                timeSlots, onItemClickCallback, position, slotDates);
        // A new manager is built on every bind because a LayoutManager can be attached to only one
        // RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        holder.timeSlotRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setStackFromEnd(true);

        adapterTimeSlot.notifyItemChanged(position);
        // The strip gets a new adapter on every bind, carrying this row's position and slot lists,
        // and is then told to redraw all its items.
        holder.timeSlotRecyclerView.setAdapter(adapterTimeSlot);
        adapterTimeSlot.notifyDataSetChanged();

        // The collapsed and expanded headers swap visibility, and the services panel shows only
        // while the expanded header is visible; the listener below reverses all three.
        holder.avialableServiceslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.avialableServiceslayout.setVisibility(View.GONE);
                holder.avialableServiceslayoutOpen.setVisibility(View.VISIBLE);
                holder.availableServicesLayout.setVisibility(View.VISIBLE);
            }
        });

        holder.avialableServiceslayoutOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.avialableServiceslayout.setVisibility(View.VISIBLE);
                holder.avialableServiceslayoutOpen.setVisibility(View.GONE);
                holder.availableServicesLayout.setVisibility(View.GONE);
            }
        });


        // The coordinates are stored on the holder before drawing. If the map has already arrived,
        // it is drawn now; otherwise onMapReady draws it when getMapAsync finishes.
        final Double clinicLatitude = clinicContents.getAddress().getGpsLatitude();
        final Double clinicLong = clinicContents.getAddress().getGpsLongitude();
        holder.clinicLatitude = clinicLatitude;
        holder.clinicLong = clinicLong;
        if (holder.googleMap != null) {
            holder.onMapReady(holder.googleMap);
        }

        // Tapping does nothing when either coordinate is missing.
        holder.getDirectionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clinicLatitude != null && clinicLong != null) {
                    // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                    // language, and %f prints six decimals. Coordinates 12.5 and -3.25 give
                    // "geo:0,0?q=12.500000,-3.250000(" followed by address1 and ")".
                    String uri = String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f(%s)", clinicLatitude, clinicLong, clinicContents.getAddress().getAddress1());
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Each holder owns a MapView. Its lifecycle is driven by hand in the constructor:
     * onCreate(null), then getMapAsync, then onResume, and ended in onViewDetachedFromWindow.
     * Without this, the map would not start drawing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {
        public TextView ClinicNameTV;
        public TextView ClinicDistanceTV;
        public TextView ClinicAppointmentsTV;
        public TextView availableServicesTV;
        public TextView availableVaccinesTV;
        public TextView noteTV;
        public RecyclerView timeSlotRecyclerView;
        ImageView nextIconIv;
        TextView vaccineTypeTV, availableTimesTV, appointmentSLotsTV, availableVaccineLable;
        LinearLayout availableServicesLayout, isADALayout, disableRequestLayout, spanishSpeakingLayout, walkupLayout, driveThroughLayout, colorChangeLayout;
        public TextView ClinicAddressTV;
        LinearLayout avialableServiceslayout, avialableServiceslayoutOpen;
        View divderView;
        MapView map_listitem;
        /**
         * Stays null until getMapAsync calls back; onBindViewHolder checks it to decide whether to
         * draw at once.
         */
        private GoogleMap googleMap;
        /**
         * Set on every bind and read by onMapReady; null until the first bind.
         */
        Double clinicLatitude, clinicLong;
        TextView distanceTV, getDirectionTV;


        public ViewHolder(View itemView) {
            super(itemView);
            ClinicNameTV = itemView.findViewById(R.id.ClinicNameTV);
            ClinicDistanceTV = itemView.findViewById(R.id.ClinicDistanceTV);
            ClinicAppointmentsTV = itemView.findViewById(R.id.ClinicAppointmentsTV);
            timeSlotRecyclerView = itemView.findViewById(R.id.timeSlotRecyclerView);
            availableVaccinesTV = itemView.findViewById(R.id.availableVaccinesTV);
            nextIconIv = itemView.findViewById(R.id.nextIconIv);
            avialableServiceslayoutOpen = itemView.findViewById(R.id.avialableServiceslayoutOpen);
            vaccineTypeTV = itemView.findViewById(R.id.vaccineTypeTV);
            availableTimesTV = itemView.findViewById(R.id.availableTimesTV);
            appointmentSLotsTV = itemView.findViewById(R.id.appointmentSLotsTV);
            availableServicesLayout = itemView.findViewById(R.id.availableServicesLayout);
            isADALayout = itemView.findViewById(R.id.isADALayout);
            disableRequestLayout = itemView.findViewById(R.id.disableRequestLayout);
            spanishSpeakingLayout = itemView.findViewById(R.id.spanishSpeakingLayout);
            walkupLayout = itemView.findViewById(R.id.walkupLayout);
            driveThroughLayout = itemView.findViewById(R.id.driveThroughLayout);
            colorChangeLayout = itemView.findViewById(R.id.colorChangeLayout);
            availableVaccineLable = itemView.findViewById(R.id.availableVaccineLable);
            divderView = itemView.findViewById(R.id.divderView);
            noteTV = itemView.findViewById(R.id.noteTV);
            ClinicAddressTV = itemView.findViewById(R.id.ClinicAddressTV);
            avialableServiceslayout = itemView.findViewById(R.id.avialableServiceslayout);
            availableServicesTV = itemView.findViewById(R.id.availableServicesTV);
            distanceTV = itemView.findViewById(R.id.distanceTV);
            getDirectionTV = itemView.findViewById(R.id.getDirectionTV);
            map_listitem = itemView.findViewById(R.id.map_listitem);
            map_listitem.onCreate(null);
            map_listitem.getMapAsync(this);
            map_listitem.onResume();


        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Kept so that a later bind can redraw on this map without another async request.
            this.googleMap = googleMap;

            // The marker uses this row's clinic coordinates and is skipped until both are set.
            // Zoom level 15 centres closely on the marker.
            if (clinicLatitude == null || clinicLong == null) {
                return;
            }
            // Clearing before adding keeps a single marker when the same holder draws again.
            googleMap.clear();
            LatLng myLocation = new LatLng(clinicLatitude, clinicLong);
            googleMap.addMarker(new MarkerOptions().position(myLocation).snippet("").title(""))
                    .showInfoWindow();
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            CameraUpdate location = CameraUpdateFactory.newLatLngZoom(myLocation, 15);
            this.googleMap.moveCamera(location);
        }
    }


    /**
     * Adds an "hh:mm a" label, such as "09:15 AM", and a matching Date for each 15-minute step
     * that checkIfFull reports free. It returns the same list it was given. Times use the device's
     * default zone and locale, and a null endDate ends the range at 20:00.
     */
    private List<String> setTimeSlotList(Long startDate, Long endDate, List<Long> slots, List<String> timeSlotList, List<Date> slotsDate) {
        Date startDateCal = new Date(startDate);
        Calendar mCalendar_S = Calendar.getInstance();
        SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a");
        mCalendar_S.setTime(startDateCal);
        int endHour = 20;
        int endMinute = 0;
        if (endDate != null) {
            Date endDateCal = new Date(endDate);
            Calendar mCalendar_E = Calendar.getInstance();
            mCalendar_E.setTime(endDateCal);
            endHour = mCalendar_E.get(Calendar.HOUR_OF_DAY);
            endMinute = mCalendar_E.get(Calendar.MINUTE);
        }


        int date = mCalendar_S.get(Calendar.DAY_OF_MONTH);
        int minute = mCalendar_S.get(Calendar.MINUTE);
        String slotTime = "";

        if (minute % 15 != 0) {
            int roundOffMin = mCalendar_S.get(Calendar.MINUTE) / 15 * 15;
            mCalendar_S.set(Calendar.MINUTE, roundOffMin);
            date += 1;
            mCalendar_S.set(Calendar.DAY_OF_MONTH, date);
            startDateCal = mCalendar_S.getTime();
        }

        // Stops when the time equals the end hour and minute exactly, once the hour passes
        // endHour, or once the time wraps past midnight. For example, start 09:00 with end 10:30
        // gives 09:00 to 10:15, six slots. An end
        // of 10:20 is never hit exactly, so slots run to 10:45 and the loop stops at 11:00.
        while (mCalendar_S.get(Calendar.HOUR_OF_DAY) != endHour || mCalendar_S.get(Calendar.MINUTE) != endMinute) {
            // The label and Date are taken before the step, so the start time itself is the first
            // candidate.
            slotTime = timeformat.format(startDateCal);

            if (!checkIfFull(startDateCal, slots)) {
                slotsDate.add(startDateCal);
                timeSlotList.add(slotTime);
            }

            // This is the hour before the step. A step from 23:45 lands on hour 0, which is
            // smaller, and so ends the loop.
            int previousHour = mCalendar_S.get(Calendar.HOUR_OF_DAY);
            // addMinutes returns a new Date, so each Date already stored in slotsDate keeps its
            // own time.
            startDateCal = org.apache.commons.lang3.time.DateUtils.addMinutes(mCalendar_S.getTime(), 15);
            mCalendar_S.setTime(startDateCal);

            if (mCalendar_S.get(Calendar.HOUR_OF_DAY) > endHour || mCalendar_S.get(Calendar.HOUR_OF_DAY) < previousHour) {
                break;
            }
        }

        return timeSlotList;
    }

    /*  return false if slot time is free
      return true if slot time is full*/
    private boolean checkIfFull(Date clinicDate, List<Long> slots) {
        boolean status = false;
        boolean isDatePrevious=clinicDate.before(new Date());
        if(isDatePrevious){
            status=true;
            return status;

        }
        for (long slot : slots) {
            Date slotDateOrTime = new Date(slot);
            if (Math.abs(Utils.getDifferenceInMinus(slotDateOrTime, clinicDate))  <= 10) {
                status = true;
                break;
            }
        }
        return status;
    }

    @Override
    public int getItemCount() {
        // The row count follows whichever list updateClinicsList last set.
        return clinicList.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it reach the rows only after a
     * notify call.
     */
    public List<Clinic> getClinics() {
        return clinicList;
    }

    /**
     * Replaces the list reference, then rebinds every row.
     */
    public void updateClinicsList(List<Clinic> clinicModelsList) {
        this.clinicList = clinicModelsList;
        notifyDataSetChanged();
    }

    public interface TimeSlotsNotAvailableInterface {
        void slotsNotAvailable();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the row at index 3 reports id 3 whatever clinic it holds.
        return position;
    }
}
