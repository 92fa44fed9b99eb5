/*
 * Shows a month calendar with a list of class bookings for the selected day under it, with buttons
 * to cancel, change or approve each booking. onResume first asks the server for every booked date
 * and marks those days on the calendar through updaterili, then loads the list for the day held in
 * classtTime through getList. Picking a day or changing month rewrites the header, stores the new
 * day in classtTime, resets page to 1 and reloads. Every request clears and refills the inherited
 * baseMap before sending it, so two requests built at once would overwrite each other's
 * parameters. Users of type 1 or 4 get no studentid filter; every other type is limited to its own
 * id.
 */
package com.landelia.artist.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.landelia.artist.R;
import com.landelia.artist.activity.XiugaiclassActivity;
import com.landelia.artist.activity.Yuyue_glt_classActivity;
import com.landelia.artist.activity.YuyueclassActivity;
import com.landelia.artist.adapter.EmptyAdapter;
import com.landelia.artist.base.BaseFragment;
import com.landelia.artist.bean.ListdataModel;
import com.landelia.artist.bean.Reserveclasstb;
import com.landelia.artist.colorful.CustomWeekBar;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.presenter.ShopMainPresenter;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.AnyLayerUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.GlideUtils;
import com.landelia.artist.utils.PreferenceUtils;
import com.landelia.artist.utils.StringUtil;
import com.landelia.artist.utils.TimeUtil;
import com.landelia.artist.widget.decoration.LinearLayoutDividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the calendar's select, year, month and week listener in initAllMembersView,
 * so these callbacks drive both the header text and the list reloads.
 */
public class QiandaoFragment extends BaseFragment<ShopMainPresenter> implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener {
    TextView mTextMonthDay;

    TextView mTextYear;

    TextView mTextLunar;

    TextView mTextCurrentDay;

    CalendarView mCalendarView;

    RelativeLayout mRelativeTool;

    /**
     * Year last shown in the header; the year picker opens on it when the month/day text is tapped
     * on an expanded calendar.
     */
    private int mYear;

    CalendarLayout mCalendarLayout;
    View fl_current,tv_bar_more;

    private RecyclerView publicRecycler;
    private SmartRefreshLayout publicRefresh;
    private EmptyAdapter<Reserveclasstb> adapter;
    /**
     * One-based page number for the list; refresh and day changes set it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page=1;
    @Override
    protected void findViewByViewId(View view) {
        mTextMonthDay=view.findViewById(R.id.tv_month_day);
        mTextYear=view.findViewById(R.id.tv_year);
        mTextLunar=view.findViewById(R.id.tv_lunar);
        mTextCurrentDay=view.findViewById(R.id.tv_current_day);
        mCalendarView=view.findViewById(R.id.calendarView);
        mRelativeTool=view.findViewById(R.id.rl_tool);
        mCalendarLayout=view.findViewById(R.id.calendarLayout);
        fl_current=view.findViewById(R.id.fl_current);
        tv_bar_more=view.findViewById(R.id.tv_bar_more);
        publicRecycler = view.findViewById(R.id.recyclerView);
        publicRefresh = view.findViewById(R.id.publicRefresh);
    }

    @Override
    public ShopMainPresenter createPresenter() {
        return new ShopMainPresenter();
    }

    /**
     * Selected day as year-month-day joined by dashes, without zero padding; getList splits it and
     * pads month and day itself, so it must hold three numeric parts before getList runs.
     */
    String classtTime;
    @Override
    protected void initAllMembersView() {

        tv_bar_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 4 open one booking screen, type 0 gets a dialog telling them to
                // contact the administrator, and every other type opens a booking screen for its
                // own student id.
                if(AWorldUtils.getUser().getType()==1 || AWorldUtils.getUser().getType()==4) {
                    startActivity(Yuyue_glt_classActivity.class);
                }else if(AWorldUtils.getUser().getType()==0){
                    // Reads the administrator phone from preferences and shows the fixed fallback
                    // number when none is stored.
                    String phone = PreferenceUtils.getString(getActivity(), "glphone", "13000000000");
                    // Both dialog buttons lead only to dismissing it; nothing is dialled or
                    // opened.
                    AnyLayerUtils.showSystemAnyLayer(getActivity(), "提示", "请联系管理员购买课程\n电话："+phone, "去联系", "不需要", (layer, dialogView) -> {
                        layer.dismiss();
                    });

                } else{
                    startActivity(new Intent(getActivity(), YuyueclassActivity.class).putExtra("studentid",AWorldUtils.getUser().getId()));
                }

            }


        });

        mTextMonthDay.setOnClickListener(v -> {
            // A tap on a collapsed calendar only expands it; the year picker opens only on a tap
            // made while the calendar is already expanded.
            if (!mCalendarLayout.isExpand()) {
                mCalendarLayout.expand();
                return;
            }
            mCalendarView.showYearSelectLayout(mYear);
            // The lunar and year labels are hidden while the picker is shown and made visible
            // again by onCalendarSelect or onMonthChange.
            mTextLunar.setVisibility(View.GONE);
            mTextYear.setVisibility(View.GONE);
            mTextMonthDay.setText(String.valueOf(mYear));
        });

        fl_current.setOnClickListener(v -> mCalendarView.scrollToCurrent());

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnWeekChangeListener(this);
        // The header starts on today, and classtTime is set to today here, so the first getList
        // call loads today's bookings.
        mCalendarView.setWeekBar(CustomWeekBar.class);

        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        classtTime=mCalendarView.getCurYear()+"-"+mCalendarView.getCurMonth()+"-"+mCalendarView.getCurDay();
        // Wires refresh, load-more and the adapter; getList's callbacks use adapter and
        // publicRefresh, so this must run before any list request returns.
        initAdapter();
    }


    /**
     * Marks each booking's day on the calendar with a green "签" scheme. Each classttime must split
     * on "-" into at least three integers, year, month and day. The map key is the marker
     * Calendar's toString, so several bookings on one day collapse into one entry. setSchemeDate
     * receives the whole map each time, so the marks reflect only the latest reply.
     */
    public void updaterili(ArrayList<Reserveclasstb> data){
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            map.put(getSchemeCalendar(Integer.parseInt(""+ data.get(i).getClassttime().split("-")[0]), Integer.parseInt(""+ data.get(i).getClassttime().split("-")[1]),
                    Integer.parseInt(""+ data.get(i).getClassttime().split("-")[2]), 0xFF40DB25, "签").toString(),
                    getSchemeCalendar(Integer.parseInt(""+ data.get(i).getClassttime().split("-")[0]), Integer.parseInt(""+ data.get(i).getClassttime().split("-")[1]),
                            Integer.parseInt(""+ data.get(i).getClassttime().split("-")[2]), 0xFF40DB25, "签"));
        }
        // Hands the calendar the full set of marked days built above.
        mCalendarView.setSchemeDate(map);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the shared map first so that keys left by an earlier request, such as pageNum or
        // id, are not sent with the marked-dates query.
        baseMap.clear();
        if(AWorldUtils.getUser().getType()!=1 && AWorldUtils.getUser().getType()!=4)
            baseMap.put("studentid",AWorldUtils.getUser().getId());
        // Fetches the booked dates; a null data field leaves the current marks unchanged. The list
        // reload below is sent at once and does not wait for this reply.
        OkGo.<BaseResponse<ArrayList<Reserveclasstb>>>post(Const.Url.selectdeletReservedate)
                .tag(this)
                .params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<ArrayList<Reserveclasstb>>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<ArrayList<Reserveclasstb>> response) {
                        if (response.data != null) {
                            updaterili(response.data);
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

        // Reloads the list on every resume with the current page, which refreshes rows after a
        // booking was changed on another screen.
        getList();
    }


    /**
     * Builds a Calendar holding only the date, colour and scheme text, used both as the map key
     * source and as the marker itself.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();

        Log.e("onCalendarSelect", calendar.getMonth() + "月" + calendar.getDay() + "日");
        // Stores the day unpadded; for month 3 and day 12 it becomes "...-3-12", and getList later
        // pads the month to "03".
        classtTime=calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay();
        page=1;
        getList();
    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onMonthChange(int year, int month) {
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
        Calendar calendar=mCalendarView.getSelectedCalendar();
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        classtTime=calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay();
        page=1;
        getList();
    }

    /**
     * 周切换监听
     *
     * @param weekCalendars 当前周日历
     */
    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {
        for (Calendar calendar : weekCalendars) {
            Log.e("onWeekChange", calendar.toString());
        }
    }


    /**
     * Backing list handed to the adapter in initAdapter; it is cleared and filled in place, never
     * replaced, so the adapter keeps seeing the same list.
     */
    List<Reserveclasstb> beanList=new ArrayList<>();

    /**
     * Requests one page of bookings for the day in classtTime, filtered to the user's own id for
     * types other than 1 and 4.
     */
    public void getList(){
        String[] split = classtTime.split("-");
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int day = Integer.parseInt(split[2]);
        String mm,dd;
        // Pads month and day to two digits, so month 3 and day 12 are sent as "03" and "12";
        // values of 10 or more are kept as they are.
        if(month>=10)
            mm=""+month;
        else
            mm="0"+month;
        if(day>=10)
            dd=""+day;
        else
            dd="0"+day;

        // Cleared so that a studentid left from an earlier request does not leak into a query made
        // by a type 1 or 4 user.
        baseMap.clear();

        if(AWorldUtils.getUser().getType()!=1 && AWorldUtils.getUser().getType()!=4)
            baseMap.put("studentid",AWorldUtils.getUser().getId());
        baseMap.put("pageNum",page);
        baseMap.put("pageSize",Const.PAGE_SIZE_100);
        // The date is sent in padded form, unlike classtTime, which stays unpadded.
        baseMap.put("classtTime",""+year+"-"+mm+"-"+dd);

        OkGo.<BaseResponse<ListdataModel<Reserveclasstb>>>post(Const.Url.selectdeletReserveclasstb)
                .tag(this)
                .params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<ListdataModel<Reserveclasstb>>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<ListdataModel<Reserveclasstb>> response) {
                        // On the first page the list is replaced; an empty or missing reply turns
                        // load-more off, and any rows turn it back on.
                        if(page==1){
                            if (response.data == null || response.data.getArrayList() == null || response.data.getArrayList().size() == 0) {
                                publicRefresh.setNoMoreData(true);
                            } else {
                                publicRefresh.setNoMoreData(false);
                            }

                            // The old rows are cleared even when the reply is empty, so a day with
                            // no bookings shows an empty list and not the previous day's rows.
                            beanList.clear();
                            if (response.data != null && response.data.getArrayList() != null)
                                beanList.addAll(response.data.getArrayList());
                            adapter.notifyDataSetChanged();
                        }else {
                            // On later pages, a list that already holds totalrows items, or a
                            // reply without rows, shows a "no more" toast instead of appending.
                            // Any other size appends the page.
                            if (response.data == null || response.data.getArrayList() == null || beanList.size() == response.data.getTotalrows()) {
                                toast("没有更多数据");
                            } else {
                                beanList.addAll(response.data.getArrayList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListdataModel<Reserveclasstb>>> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends both the refresh and load-more indicators whatever started the
                        // request, so neither spinner is left running after success or failure.
                        super.onFinish();
                        if (publicRefresh != null) {
                            publicRefresh.finishRefresh();
                            publicRefresh.finishLoadMore();
                        }
                    }
                });


    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_qiandao;
    }

    private String url="";
    @Override
    protected String provideTitle() {
        return "预约列表";
    }



    private void initAdapter() {
        // Pull-to-refresh starts again from page 1 for the current day.
        publicRefresh.setOnRefreshListener(refreshLayout -> {
            page=1;
            getList();
        });
        publicRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Load-more raises page before the request; onError lowers it again if that page
            // fails.
            page++;
            getList();
        });

        adapter = new EmptyAdapter<Reserveclasstb>(mContext, R.layout.item_my_tgzh, beanList) {
            @Override
            protected void convert(ViewHolder holder, Reserveclasstb reserveclasstb, int position) {
                holder.setText(R.id.itemMyBbXzTime, "提交时间："+reserveclasstb.getCreattime());
                holder.setText(R.id.classtimetv, "上课时间："+reserveclasstb.getClassttime());//预约上课时间
                holder.setText(R.id.itemMyBbXzName, "" + reserveclasstb.getStudent().getNickname());//学生名称
                // The approval button is shown only when the booking's showapproval flag is 1.
                if(reserveclasstb.getShowapproval()==1)//显示审批
                    holder.getView(R.id.shenpi_layout).setVisibility(View.VISIBLE);
                else
                    holder.getView(R.id.shenpi_layout).setVisibility(View.GONE);

                // A stored student picture is loaded from its server path; without one, a built-in
                // avatar is chosen by the student's type: 0, 2, 3, or any other value.
                if (!StringUtil.isEmpty(reserveclasstb.getStudent().getUserpic())) {
                    ImageView imageView = holder.getView(R.id.userpicimg);
                    GlideUtils.getInstance().intoCircleImageView(GeneralUtil.getImagePath(reserveclasstb.getStudent().getUserpic()), imageView);
                } else if (reserveclasstb.getStudent().getType() == 0)//游客
                    GlideUtils.getInstance().intoCircleImageView(R.mipmap.youke, holder.getView(R.id.userpicimg));
                else if (reserveclasstb.getStudent().getType() == 2)//小学
                    GlideUtils.getInstance().intoCircleImageView(R.mipmap.xiaoxue, holder.getView(R.id.userpicimg));
                else if (reserveclasstb.getStudent().getType() == 3)//高中
                    GlideUtils.getInstance().intoCircleImageView(R.mipmap.gaozhong, holder.getView(R.id.userpicimg));
                else
                    GlideUtils.getInstance().intoCircleImageView(R.mipmap.laoshi, holder.getView(R.id.userpicimg));

                // All action views are hidden first so that a recycled row keeps nothing from the
                // booking it showed before; the branches below then show only what applies.
                holder.getView(R.id.quxiao_layout).setVisibility(View.GONE);//取消预约 0未完成 -1已取消 1已上课
                holder.getView(R.id.xiugai_layout).setVisibility(View.GONE);//修改预约
                holder.getView(R.id.wancheng_layout).setVisibility(View.GONE);//完成
                holder.getView(R.id.yiquxiao_layout).setVisibility(View.GONE);//已取消
                holder.getView(R.id.itemMyBbXzYue).setVisibility(View.GONE);//处理
                holder.getView(R.id.daiqueren_layout).setVisibility(View.GONE);//待确认
                // A logged-in type 3 user gets no action buttons at all, whatever the booking
                // status.
                if(AWorldUtils.getUser().getType()==3){//我是高中生登陆
                    holder.getView(R.id.quxiao_layout).setVisibility(View.GONE);
                    holder.getView(R.id.xiugai_layout).setVisibility(View.GONE);
                    holder.getView(R.id.wancheng_layout).setVisibility(View.GONE);
                    holder.getView(R.id.yiquxiao_layout).setVisibility(View.GONE);
                    holder.getView(R.id.itemMyBbXzYue).setVisibility(View.GONE);
                }else if(reserveclasstb.getStatus().equals("0")){//未上课
                    holder.getView(R.id.quxiao_layout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.xiugai_layout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.itemMyBbXzYue).setVisibility(View.GONE);
                    holder.getView(R.id.wancheng_layout).setVisibility(View.GONE);
                    holder.getView(R.id.yiquxiao_layout).setVisibility(View.GONE);
                    if((AWorldUtils.getUser().getType()!=1 && AWorldUtils.getUser().getType()!=4) && TimeUtil.getnowtime().equals(reserveclasstb.getClassttime())) {//待确认
                        holder.getView(R.id.quxiao_layout).setVisibility(View.GONE);
                        holder.getView(R.id.xiugai_layout).setVisibility(View.GONE);
                        holder.getView(R.id.daiqueren_layout).setVisibility(View.VISIBLE);
                    }
                }else if(reserveclasstb.getStatus().equals("-1")) {//取消课程
                    holder.getView(R.id.quxiao_layout).setVisibility(View.GONE);
                    holder.getView(R.id.xiugai_layout).setVisibility(View.GONE);
                    holder.getView(R.id.wancheng_layout).setVisibility(View.GONE);
                    holder.getView(R.id.yiquxiao_layout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.itemMyBbXzYue).setVisibility(View.VISIBLE);
                    holder.setText(R.id.itemMyBbXzYue, reserveclasstb.getTeacher().getNickname()+"处理");
                }else {
                    holder.getView(R.id.quxiao_layout).setVisibility(View.GONE);
                    holder.getView(R.id.xiugai_layout).setVisibility(View.GONE);
                    holder.getView(R.id.wancheng_layout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.yiquxiao_layout).setVisibility(View.GONE);
                    holder.getView(R.id.itemMyBbXzYue).setVisibility(View.VISIBLE);
                    holder.setText(R.id.itemMyBbXzYue, reserveclasstb.getTeacher().getNickname()+"处理");
                }

                // The cancelled and completed markers only show a toast when tapped; they send no
                // request.
                holder.getView(R.id.yiquxiao_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast("预约已取消");
                    }
                });

                holder.getView(R.id.wancheng_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast("预约已完成");
                    }
                });

                holder.getView(R.id.quxiao_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling sends status "-1". The returned booking replaces this
                        // booking's row wherever it is now, and the adapter is then redrawn.
                        AnyLayerUtils.showSystemAnyLayer(getActivity(), "是否取消预约？", "", (layer, dialogView) -> {
                            // baseMap is cleared before building the update so that list paging
                            // keys are not sent with it.
                            layer.dismiss();
                            baseMap.clear();
                            baseMap.put("id", reserveclasstb.getId());//预约id
                            baseMap.put("status", "-1");
                            OkGo.<BaseResponse<Reserveclasstb>>post(Const.Url.updateReserveclasstb)
                                    .tag(this)
                                    .params("parameter", GeneralUtil.encryptParams(baseMap))
                                    .execute(new JsonCallback<BaseResponse<Reserveclasstb>>() {
                                        @Override
                                        public void onCodeSuccess(BaseResponse<Reserveclasstb> response) {
                                            if (response.data != null) {
                                                // Finding the row relies on Reserveclasstb equality;
                                                // if the booking is no longer in the list, nothing
                                                // is replaced, but the adapter is still redrawn.
                                                int index = beanList.indexOf(reserveclasstb);
                                                if (index >= 0)
                                                    beanList.set(index,response.data);
                                                notifyDataSetChanged() ;
                                                toast("取消成功");
                                            }else
                                                toast(response.msg);
                                        }
                                    });
                        });

                    }
                });

                holder.getView(R.id.xiugai_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Passes the whole booking to the change screen as an Intent extra, so
                        // Reserveclasstb must be Serializable or Parcelable; the list is reloaded
                        // in onResume when the user comes back.
                        startActivity(new Intent(getActivity(), XiugaiclassActivity.class).putExtra("reserveclasstbl",reserveclasstb));

                    }
                });

                holder.getView(R.id.shenpi_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Approving confirms the student arrived and sends status "1"; the
                        // returned booking replaces its row the same way cancelling does.
                        AnyLayerUtils.showSystemAnyLayer(getActivity(), "请确认学生是否到达？", "", (layer, dialogView) -> {
                            layer.dismiss();
                            baseMap.clear();
                            baseMap.put("id", reserveclasstb.getId());//预约id
                            baseMap.put("status", "1");
                            OkGo.<BaseResponse<Reserveclasstb>>post(Const.Url.updateReserveclasstb)
                                    .tag(this)
                                    .params("parameter", GeneralUtil.encryptParams(baseMap))
                                    .execute(new JsonCallback<BaseResponse<Reserveclasstb>>() {
                                        @Override
                                        public void onCodeSuccess(BaseResponse<Reserveclasstb> response) {
                                            if (response.data != null) {
                                                int index = beanList.indexOf(reserveclasstb);
                                                if (index >= 0)
                                                    beanList.set(index,response.data);
                                                // Redraws the whole list so that the replaced
                                                // booking's new status shows at once.
                                                notifyDataSetChanged() ;
                                                toast("审批成功");
                                            }else
                                                toast(response.msg);
                                        }
                                    });
                        });
                    }
                });

            }
        };

        // Sets up the view the adapter shows while beanList is empty, such as before the first
        // reply or for a day with no bookings.
        adapter.setEmptyView();
        // Rows are split by a one-pixel line of mostly transparent white.
        publicRecycler.addItemDecoration(new LinearLayoutDividerItemDecoration.Builder()
                .setDividerHeight(1)
                .setDividerColor(Color.parseColor("#10ffffff"))
                .build());
        publicRecycler.setAdapter(adapter);
    }
}
