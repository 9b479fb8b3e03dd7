/*
 * Lets the user pick a travel day and a pickup place for a tour, then opens the booking order
 * screen with both. onViewCreated fills a horizontal strip with at most the first three days and a
 * flex list of places from the tour detail, and taps on either set selection flags on the shared
 * day and place objects. The more button turns every day into a day timestamp and opens a calendar
 * dialog. A date picked there comes back as a DismissEvent on the main thread through EventBus,
 * which the fragment registers for in onCreate and leaves in onDestroy. The handler then either
 * selects the matching preview day or places the matched day before the preview days and selects
 * it.
 */
package com.app.huataolife.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.mine.activity.TourBookingOrderActivity;
import com.app.huataolife.mine.adapter.TourDateAdapter;
import com.app.huataolife.mine.adapter.TourFlowAdapter;
import com.app.huataolife.pojo.ht.TourDetailInfo;
import com.google.android.flexbox.FlexboxLayoutManager;

import lib.app.core.util.DateFormatter;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.EventBusHelper;
import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;
import core.app.common.event.DismissEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线路详情--日期 --地址弹框
 */
public class TourSelectDateDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    @BindView(R.id.view)
    public View rootView;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.rv_date)
    public RecyclerView rvDate;
    @BindView(R.id.rv_address)
    public RecyclerView rvAddress;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.closeIv)
    public LinearLayout tvCancel;
    @BindView(R.id.ll_more)
    public LinearLayout llMore;


    private DateSelectListener listener;

    private TourDetailInfo tourDetail;
    private String bookingSource;
    private TourFlowAdapter tourFlowAdapter;
    /**
     * The chosen day. It stays null until a day is tapped or chosen through the calendar event,
     * and confirm stops with a toast while it is null.
     */
    private TourDetailInfo.DaysListDTO selDayEntity;
    /**
     * Text of the tapped place. Confirm stops while it is null or empty, and nothing sets it until
     * a place is tapped.
     */
    private String selStartPlace;
    private TourDateAdapter tourDatePlaceAdapter;
    private int quantity;
    /**
     * Holds at most the first three days. It is a separate list that shares its day objects with
     * allDays.
     */
    private List<TourDetailInfo.DaysListDTO> showDays = new ArrayList<>();
    /**
     * When non-empty, selectDayAt indexes this list instead of showDays. Only the calendar event
     * handler fills it, with the matched days followed by the preview days.
     */
    private List<TourDetailInfo.DaysListDTO> daysAfterDate = new ArrayList<>();
    /**
     * onViewCreated replaces this with the tour's own day list, so it is the same list object the
     * tour detail holds.
     */
    private List<TourDetailInfo.DaysListDTO> allDays = new ArrayList<>();
    /**
     * Day timestamps of every day. The list is rebuilt on each tap of more and handed to the
     * calendar dialog.
     */
    private ArrayList<Long> mSelectedDateTimes = new ArrayList<>();
    private List<TourDetailInfo.StartPlaceListDTO> startPlaceList = new ArrayList<>();
    /**
     * Day timestamp of the last selected day. It stays 0 until a selection is made and is passed
     * to the calendar dialog as its starting date.
     */
    private long firstLocalDate = 0;

    /**
     * With this constructor tourDetail stays null, so onViewCreated shows no image, title, days or
     * places.
     */
    public TourSelectDateDialogFragment() {
    }

    public TourSelectDateDialogFragment(TourDetailInfo tourDetail, String bookingSource, int quantity, DateSelectListener listener) {
        this.tourDetail = tourDetail;
        this.bookingSource = bookingSource;
        this.quantity = quantity;
        this.listener = listener;
    }

    /**
     * Clears every place's flag first, so no place starts out chosen and selStartPlace stays unset
     * until a tap.
     */
    private void setupAddressList() {

        if (startPlaceList != null && startPlaceList.size() > 0) {
            for (int j = 0; j < startPlaceList.size(); j++) {
                startPlaceList.get(j).setSelect(false);
            }
        }

        tourFlowAdapter = new TourFlowAdapter(requireActivity(), startPlaceList);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireActivity());
        rvAddress.setAdapter(tourFlowAdapter);
        rvAddress.setLayoutManager(layoutManager);
        rvAddress.addItemDecoration(new TourFlowAdapter.SpaceItemDecorationLoveTo(DisplayUtils.dpToPx(requireActivity(), 10.0F)));
        tourFlowAdapter.setPlaceClickListener(new TourFlowAdapter.OnPlaceClickListener() {
            @Override
            public void onPlaceClick(int position, String content) {
                if (startPlaceList != null && startPlaceList.size() > 0) {
                    for (int j = 0; j < startPlaceList.size(); j++) {
                        startPlaceList.get(j).setSelect(false);
                    }
                    // position indexes startPlaceList directly, the same list the adapter was
                    // built with. The adapter is then refreshed so only this place shows as
                    // selected.
                    startPlaceList.get(position).setSelect(true);
                    tourFlowAdapter.setPlaces(startPlaceList);
                    selStartPlace = content;
                }
            }
        });
    }


    /**
     * Copies at most the first three days into showDays and clears their flags. For example, five
     * days give days 0 to 2, and two days give both. An empty or null list leaves the strip
     * unchanged.
     */
    private void updatePreviewDays(List<TourDetailInfo.DaysListDTO> allDayList) {
        if (allDayList != null && allDayList.size() > 0) {
            showDays.clear();
            if (allDayList.size() > 3) {
                showDays.addAll(allDayList.subList(0, 3));
            } else {
                showDays.addAll(allDayList);
            }
            for (int j = 0; j < showDays.size(); j++) {
                // These are the same objects as in allDays, so their flags are cleared there too.
                showDays.get(j).setSelect(false);
            }
            tourDatePlaceAdapter.setDates(showDays);
        }
    }

    private void initViews() {
        rootView.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        llMore.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvDate.setLayoutManager(linearLayoutManager);
        // The adapter must exist before updatePreviewDays calls setDates, which is why initViews
        // runs first in onViewCreated.
        tourDatePlaceAdapter = new TourDateAdapter(requireActivity());
        rvDate.setAdapter(tourDatePlaceAdapter);
        tourDatePlaceAdapter.setDateSelectListener(new TourDateAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelect(int position) {
                selectDayAt(position);
            }
        });

    }

    /**
     * 选择日期按钮时候的处理逻辑
     */
    private void selectDayAt(int position) {
        // Works on daysAfterDate when it has entries and otherwise on showDays. It clears every
        // flag, marks the one at position, and pushes that list to the adapter. position must be
        // valid for whichever list is used.
        if (daysAfterDate != null && daysAfterDate.size() > 0) {
            for (int j = 0; j < daysAfterDate.size(); j++) {
                daysAfterDate.get(j).setSelect(false);
            }
            daysAfterDate.get(position).setSelect(true);
            tourDatePlaceAdapter.setDates(daysAfterDate);
            TourDetailInfo.DaysListDTO bean = daysAfterDate.get(position);

            selDayEntity = bean;
            // Stores the day's travel time, parsed and converted by DateFormatter, so the calendar
            // opens at the chosen day.
            firstLocalDate = DateFormatter.toDayMillis(DateFormatter.parseDate(daysAfterDate.get(position).getTravelTime()), "yyyy-MM-dd");
        } else {
            if (showDays != null && showDays.size() > 0) {
                for (int j = 0; j < showDays.size(); j++) {
                    showDays.get(j).setSelect(false);
                }
                showDays.get(position).setSelect(true);
                tourDatePlaceAdapter.setDates(showDays);
                TourDetailInfo.DaysListDTO bean = showDays.get(position);

                selDayEntity = bean;
                firstLocalDate = DateFormatter.toDayMillis(DateFormatter.parseDate(showDays.get(position).getTravelTime()), "yyyy-MM-dd");
            }

        }
    }

    /**
     * The calendar is shown as a child dialog. Its choice returns through the DismissEvent
     * handler, not through a return value.
     */
    private void showCalendarDialog() {
        TourCalendarDateDialogFragment calendarDateDialogFragment = new TourCalendarDateDialogFragment(mSelectedDateTimes, firstLocalDate);
        calendarDateDialogFragment.show(getChildFragmentManager(), TourCalendarDateDialogFragment.class.getSimpleName());

    }


    public void setOnSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (new FastClickChecker().isFastClick(id)) {
            return;
        }
        switch (v.getId()) {
            case R.id.view:
                dismiss();
                break;
            case R.id.closeIv:
                dismiss();

                break;
            case R.id.tv_confirm:

                // The day is checked before the place, so with neither chosen only the date toast
                // appears.
                if (selDayEntity == null) {
                    ToastUtils.showToastShort(requireActivity(), "请选择日期");
                    return;
                }
                if (TextUtils.isEmpty(selStartPlace)) {
                    ToastUtils.showToastShort(requireActivity(), "请选择上车点");
                    return;
                }
                // Passes the tour, place, day, booking source and quantity to the booking screen,
                // then closes this dialog.
                TourBookingOrderActivity.start(requireActivity(), tourDetail, selStartPlace, selDayEntity, bookingSource, quantity);

                dismiss();
                break;
            case R.id.ll_more:
                if (allDays != null && allDays.size() > 0) {

                    // Clearing first keeps repeated taps on more from adding every day a second
                    // time.
                    mSelectedDateTimes.clear();
                    for (int j = 0; j < allDays.size(); j++) {
                        long dateMillis = DateFormatter.toDayMillis(DateFormatter.parseDate(allDays.get(j).getTravelTime()), "yyyy-MM-dd");
                        mSelectedDateTimes.add(dateMillis);
                    }
                    showCalendarDialog();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // Must be matched by the unregister in onDestroy, or the bus keeps delivering events to a
        // destroyed fragment.
        EventBusHelper.getBus().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除默认背景/
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The inflated view binds every field annotated with BindView. A missing id makes the
        // binding throw.
        View rootView = inflater.inflate(R.layout.dialog_tour_select_date_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissEvent event) {
        // Comparison uses only month and day, so the year is not compared. When several preview
        // days match, the loop keeps the last one.
        if (event != null) {
            Date date = event.date;

            DateFormatter.setCurrentDate(date);
            String currentDateStr = DateFormatter.formatDate(date, "MM月dd日");
            System.out.println("+++++++++++++" + currentDateStr);

            int index = -1;
            for (int i = 0; i < showDays.size(); i++) {
                String currentDate = DateFormatter.reformat(showDays.get(i).getTravelTime(), "MM月dd日");
                if (currentDate.equals(currentDateStr)) {
                    index = i;
                }
            }
            // Emptying this list first makes selectDayAt fall back to showDays when the date is
            // among the preview days.
            daysAfterDate.clear();
            if (index != -1) {//在前三天之内,直接选中
                selectDayAt(index);

            } else {//不在前三天之内,查询数据

                for (int i = 0; i < allDays.size(); i++) {
                    String currentDate = DateFormatter.reformat(allDays.get(i).getTravelTime(), "MM月dd日");
                    if (currentDate.equals(currentDateStr)) {
                        daysAfterDate.add(allDays.get(i));
                    }
                }
                daysAfterDate.addAll(showDays);
                // For example, with preview days on the 1st, 2nd and 3rd and a pick of the 10th,
                // the list becomes [10th, 1st, 2nd, 3rd], and index 0 selects the 10th. With no
                // match, index 0 selects the 1st.
                selectDayAt(0);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        //自定义dialog宽高
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Full screen width, with height wrapped to the content.
            dialog.getWindow().setLayout((int) (WindowManager.LayoutParams.MATCH_PARENT), (int) (WindowManager.LayoutParams.WRAP_CONTENT));

        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        if (tourDetail != null) {

            ImageLoader.load(requireActivity(), ivIcon, tourDetail.getImage(), 8);
            tvContent.setText(tourDetail.getTitle());
            // Days and places come only from tourDetail. These steps run after initViews, so the
            // date adapter already exists.
            allDays = tourDetail.getDaysList();
            updatePreviewDays(allDays);
            startPlaceList = tourDetail.getStartPlaceList();
            setupAddressList();

        }

    }

    /**
     * Callback taking a string and its position. It is set through the constructor or
     * setOnSelectListener.
     */
    public interface DateSelectListener {
        void onSelected(String selStr, int position);
    }
}
