/*
 * Hosts the program list screen and implements the contract's view. onCreate inflates the layout,
 * binds views, wires the refresh button and then starts the load, in that order because each step
 * needs the views found by the step before. Four container layouts act as mutually exclusive
 * states (content, loading, network error and no program), and every state method sets all four
 * visibilities. The list adapter wraps a list owned by this activity, which setData refills in
 * place.
 */
package com.netease.pluginliveroom.programlist.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.SystemBarHelper;
import com.netease.pluginliveroom.model.RoomCommonProgramVo;
import com.netease.pluginliveroom.programlist.contract.ProgramListContract;
import com.netease.pluginliveroom.programlist.presenter.ProgramListPresenter;
import com.netease.pluginliveroom.programlist.view.adapter.RoomProgramAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: ProgramListActivity
 * <p>
 * Description: 节目表
 */
@RequiresPresenter(ProgramListPresenter.class)
public class ProgramListActivity extends EVVILIXBaseActivity<ProgramListPresenter> implements ProgramListContract.ProgramListView {
    /**
     * Exactly one of these four layouts is visible after any view-state call.
     */
    private LinearLayout layoutContent;
    private LinearLayout layoutLoading;
    private LinearLayout layoutNetworkError;
    private LinearLayout layoutNoProgram;
    private TextView tvNoVideoDesc;
    private Button mRefreshButton;

    /**
     * 一级列表
     */
    private ListView mParentListView;
    private RoomProgramAdapter mParentAdapter;
    /**
     * This backing list is shared with mParentAdapter; it is changed in place rather than replaced
     * so the adapter keeps seeing it.
     */
    private ArrayList<RoomCommonProgramVo> mProgramList;
    private String mRoomIds;

    @Override
    protected void bindViews() {
        initToolbar();
        getToolbar().setTitle("节目表");
        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.color_toolbar_liveroom_bg), 0f);
        SystemBarHelper.setStatusBarDarkMode(this, false);
        getToolbar().setNavigationIcon(R.drawable.icon_chart_toolbar_navigation);

        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        mParentListView = (ListView) findViewById(R.id.ll_parent_listview);

        layoutLoading = (LinearLayout) findViewById(R.id.layout_commen_loading);
        layoutNetworkError = (LinearLayout) findViewById(R.id.layout_commen_network_error);
        mRefreshButton = (Button) findViewById(R.id.click_to_refresh);
        layoutNoProgram = (LinearLayout) findViewById(R.id.layout_no_program);
        tvNoVideoDesc = (TextView) layoutNoProgram.findViewById(R.id.text_no_video_desc);
        // The footer is added here in bindViews, before init calls setAdapter; older Android
        // versions reject addFooterView once an adapter is set.
        View mFooter = LayoutInflater.from(this).inflate(R.layout.layout_program_list_footer, null);
        mParentListView.addFooterView(mFooter);
    }

    @Override
    public void hideLoading() {
        // Hiding the loader reveals the content layout; a caller that then wants an empty or error
        // state calls that state method afterwards, which hides the content again.
        layoutContent.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutNoProgram.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        mProgramList = new ArrayList<>();
        mParentAdapter = new RoomProgramAdapter(this, mProgramList);
        mParentListView.setAdapter(mParentAdapter);
        // The roomIds extra is handed to the presenter before getData so the request is built with
        // it; without an intent the ids default to an empty string.
        if (getIntent() != null) {
            mRoomIds = getIntent().getExtras().getString("roomIds");
        } else {
            mRoomIds = "";
        }
        getPresenter().setRoomIds(mRoomIds);
        //获取数据
        getPresenter().getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_list);
        bindViews();
        setListener();
        init();
    }

    @Override
    public void setData(List<RoomCommonProgramVo> listData) {
        // Clearing first makes each successful load replace the previous rows instead of adding to
        // them.
        mProgramList.clear();
        for (RoomCommonProgramVo vo : listData) {
            mProgramList.add(vo);
        }
        mParentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying repeats the full getData path, including the weekend check and the
                // loading state.
                getPresenter().getData();
            }
        });
    }

    @Override
    public void showLoading() {
        layoutContent.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutNoProgram.setVisibility(View.GONE);
    }

    @Override
    public void showNetwokError() {
        layoutContent.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutNoProgram.setVisibility(View.GONE);
    }

    @Override
    public void showNoProgram(boolean isWeekend) {
        layoutContent.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutNoProgram.setVisibility(View.VISIBLE);
        // isWeekend is true only from the presenter's day check; an empty weekday result passes
        // false.
        if (isWeekend) {
            tvNoVideoDesc.setText(R.string.no_video_program_in_weekend);
        } else {
            tvNoVideoDesc.setText(R.string.no_video_program);
        }
    }
}
