/*
 * Shows a list of NPMGetQa question-and-answer items in a single row layout. When no view is
 * offered, getView inflates question_and_answer_item, builds a QaHolder with createHolder and
 * stores it as the tag; bindHolder then fills that holder from the item at the position. setQaList
 * replaces the items and calls notifyDataSetChanged, and getCount, getItem and isEmpty all read
 * that same list. Most methods first offer the call to the static $ledeIncementalChange field and
 * return its result when it claims the method.
 */
package com.netease.pluginliveroom.liveroommvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.evvilix.servicerepo.PluginServiceRepo;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.CircleImageView;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.model.NPMGetQa;
import com.netease.pluginliveroom.util.LiveRoomUtils;

import java.util.ArrayList;
import java.util.List;

public class QaAdapter extends BaseAdapter {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Starts as an empty list so counts work before setQaList; setQaList replaces it rather than
     * copying into it.
     */
    private List<NPMGetQa> qaList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public static class QaHolder {
        static LedeIncementalChange $ledeIncementalChange;

        TextView questionContent;
        TextView questionTime;

        LinearLayout answerLayout;
        TextView answerContent;
        CircleImageView questionAvatar;

        CircleImageView answerAvatar;
        TextView answerUserName;
        TextView answerTime;
    }

    public QaAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context).cloneInContext(context);
    }

    /**
     * Looks up each row view once per inflated row; getView keeps the result as the view's tag.
     */
    private QaHolder createHolder(View contentView, NPMGetQa qa, int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1155469021, new Object[]{contentView, qa, position})) {
            return (QaHolder) $ledeIncementalChange.accessDispatch(this, -1155469021, new Object[]{contentView, qa, position});
        }

        QaHolder holder = new QaHolder();
        holder.questionContent = (TextView) contentView.findViewById(R.id.question_content);
        holder.questionTime = (TextView) contentView.findViewById(R.id.question_time);

        holder.answerLayout = (LinearLayout) contentView.findViewById(R.id.answer_layout);
        holder.answerContent = (TextView) contentView.findViewById(R.id.answer_content);
        holder.questionAvatar = (CircleImageView) contentView.findViewById(R.id.iv_icon_question);

        holder.answerAvatar = (CircleImageView) contentView.findViewById(R.id.answer_user_avatar);
        holder.answerUserName = (TextView) contentView.findViewById(R.id.answer_user_nickname);
        holder.answerTime = (TextView) contentView.findViewById(R.id.answer_time);
        return holder;
    }


    /**
     * A time from today shows only the formatHourMinute part; any other day is prefixed with
     * formatMonthDay and a space. Both question and answer times go through here.
     */
    private String formatQuestionTime(String rawTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 910833000, new Object[]{rawTime})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 910833000, new Object[]{rawTime});
        }

        // DateUtils.isToday compares against the device's current date in its default time zone.
        boolean isToday  = DateUtils.isToday(LiveRoomUtils.parseDateTime(rawTime).getTime());
        if (isToday) {
            return LiveRoomUtils.formatHourMinute(rawTime);
        } else {
            return LiveRoomUtils.formatMonthDay(rawTime) + " " + LiveRoomUtils.formatHourMinute(rawTime);
        }
    }

    private void bindHolder(QaHolder holder, NPMGetQa qa, int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -156267378, new Object[]{holder, qa, position})) {
            $ledeIncementalChange.accessDispatch(this, -156267378, new Object[]{holder, qa, position});
            return;
        }

        holder.questionContent.setText(qa.getQuestion().trim());

        // Every question row shows the logged-in user's avatar, with icon_question as placeholder
        // or fallback. With no login user service, the avatar view is left untouched.
        if (PluginServiceRepo.getLoginUserService() != null) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_question);
            final NPMUser loginUser = PluginServiceRepo.getLoginUserService().getUser();
            if (!Tools.isEmpty(loginUser.getAvatarUrl())) {
                Glide.with(PluginHost.getInstance().getAppContext())
                        .load(loginUser.getAvatarUrl())
                        .dontAnimate()
                        .placeholder(drawable)
                        .into(holder.questionAvatar);
            } else {
                holder.questionAvatar.setImageDrawable(drawable);
            }
        }
        holder.questionTime.setText(formatQuestionTime(qa.getQuestionTime()));
        // Status 0 hides the whole answer block; any other status shows it and calls trim on the
        // answer.
        if (qa.getStatus() == 0) {
            holder.answerLayout.setVisibility(View.GONE);
        } else {
            holder.answerLayout.setVisibility(View.VISIBLE);
            holder.answerContent.setText(qa.getAnswer().trim());
            Drawable drawable = context.getResources().getDrawable(R.drawable.user_avatar);
            // An empty answerer path sets the default avatar directly; otherwise Glide loads the
            // avatar with that default as its placeholder.
            if (TextUtils.isEmpty(qa.getAnswerUserPath())) {
                holder.answerAvatar.setImageDrawable(drawable);
            } else {
                Glide.with(PluginHost.getInstance().getAppContext().getApplicationContext())
                        .load(qa.getAnswerUserPath())
                        .dontTransform()
                        .dontAnimate()
                        .placeholder(drawable)
                        .into(holder.answerAvatar);
            }
            holder.answerUserName.setText(qa.getAnswerUserName());
            holder.answerTime.setText(formatQuestionTime(qa.getAnswerTime()));
        }
    }

    /**
     * It returns null when the position is out of range instead of throwing.
     */
    public NPMGetQa getQa(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 455275040, new Object[]{position})) {
            return (NPMGetQa) $ledeIncementalChange.accessDispatch(this, 455275040, new Object[]{position});
        }

        if (position < 0 || position >= qaList.size()) {
            return null;
        }
        return qaList.get(position);
    }

    public void setQaList(List<NPMGetQa> list) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1374823883, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, -1374823883, new Object[]{list});
            return;
        }

        // A null list is ignored: the current items stay and no notification is sent.
        if (list != null) {
            // Keeps the caller's list object, so later changes to it reach the adapter but only
            // appear after another notify.
            qaList = list;
            notifyDataSetChanged();
        }
    }

    // Gives patched code access to the superclass implementation.
    public Object _access$super(Object receiver, int methodHash, Object[] args) {
        if (methodHash == -242754226) {
            return super.isEmpty();
        }
        return null;
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
        }

        return qaList.size();
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{position})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{position});
        }

        // Goes through getQa, so an out-of-range position gives null instead of an exception.
        return getQa(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{position})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{position})).longValue();
        }

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{position, convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{position, convertView, parent});
        }

        // Unlike getItem, this reads the list directly, so the position must be in range.
        NPMGetQa qa = qaList.get(position);
        QaHolder holder;
        View contentView = convertView;
        // Any offered convertView is reused and its tag cast to QaHolder, since every row uses the
        // same layout.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.question_and_answer_item, parent, false);
            holder = createHolder(contentView, qa, position);
            contentView.setTag(holder);
        } else {
            holder = (QaHolder) contentView.getTag();
        }
        bindHolder(holder, qa, position);
        return contentView;
    }

    @Override
    public boolean isEmpty() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -242754226, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -242754226, new Object[0]);
        }

        // Agrees with getCount, so the list view treats zero items as empty.
        return qaList.isEmpty();
    }
}
