/*
 * Displays a list of LiveHolder entries in four row layouts, chosen from each entry's live type: a
 * live post with an optional thumbnail, a question row that shows the analyst's answer above the
 * asker's details, a strategy row built by StrategyHelper, and a date-gap notice. getView asks
 * getItemViewType for the row kind, then either reuses a tagged convertView or inflates a new one
 * with its holder, and calls the matching bind method for the entry at that position. Most methods
 * first check the static $ledeIncementalChange field; when it claims the method, they return what
 * accessDispatch gives back instead of running their own body. setHolders swaps the list without
 * notifying observers, so callers must call notifyDataSetChanged themselves.
 */
package com.netease.pluginliveroom.liveroommvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.framework.ServiceLookup;
import com.netease.pluginliveroom.liveroommvp.view.PostImagesViewActivity;
import com.netease.pluginliveroom.model.ImageList;
import com.netease.pluginliveroom.model.LinkInfo;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.util.LinkParser;
import com.netease.pluginliveroom.util.LiveRoomUtils;
import com.netease.pluginliveroom.util.StrategyHelper;
import com.netease.pluginliveroom.util.StrategyHelper.ItemViewTag;
import com.netease.pluginliveroom.util.StrategyHelper.StrategyClickListener;
import com.netease.pluginliveroom.view.IntroView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveInfoAdapter extends BaseAdapter {
    /**
     * Static hook checked at the top of most methods; while it is null, every method runs its own
     * body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Caches the live-post row's views so a recycled row skips findViewById; it is stored as the
     * row view's tag.
     */
    private static class LiveInfoHolder {
        static LedeIncementalChange $ledeIncementalChange;

        ImageView avatar;
        TextView analystName;
        TextView time;
        IntroView content;
        ImageView image;
    }

    /**
     * Caches the question row's views: the analyst part on top and the asker's avatar, name, time
     * and question below.
     */
    private static class QuestionHolder {
        static LedeIncementalChange $ledeIncementalChange;

        ImageView avatar;
        TextView analystName;
        IntroView content;
        TextView time;
        ImageView userAvatar;
        TextView userName;
        TextView userTime;
        TextView userContent;
    }

    /**
     * Caches the single text view of the date-gap row.
     */
    private static class GapHolder {
        static LedeIncementalChange $ledeIncementalChange;

        TextView timeView;
    }

    private final LayoutInflater inflater;
    private List<LiveHolder> holders;
    /**
     * Pixel width available to a post image: screen width minus 68dp as converted by dpToPx. It is
     * kept as a double for the scaling math in bindLiveInfo.
     */
    private final double contentWidth;
    private StrategyClickListener clickListener;
    private final Context context;

    public LiveInfoAdapter(Context context, int screenWidth, StrategyClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        contentWidth = screenWidth - LiveRoomUtils.dpToPx(context, 68);
        this.clickListener = clickListener;
    }

    /**
     * Stores the list by reference and does not notify the list view; a null list makes getCount
     * return 0.
     */
    public void setHolders(List<LiveHolder> holders) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1934071727, new Object[]{holders})) {
            $ledeIncementalChange.accessDispatch(this, 1934071727, new Object[]{holders});
            return;
        }

        this.holders = holders;
    }

    // Gives patched code access to the superclass implementations.
    public Object _access$super(Object receiver, int methodHash, Object[] args) {
        if (methodHash == -1427277676) {
            return super.getViewTypeCount();
        }
        if (methodHash == 1707705895) {
            return super.getItemViewType(((Number) args[0]).intValue());
        }
        return null;
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
        }

        // A null list, as before the first setHolders call, counts as empty.
        return holders == null ? 0 : holders.size();
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{position})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{position});
        }

        return holders.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{position})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{position})).longValue();
        }

        // Ids are plain positions, so they do not identify an entry across list changes.
        return position;
    }

    /**
     * Maps live type 1 to row 0 (live post), 3 to 1 (question), 2 to 2 (strategy) and 1001 to 3
     * (gap). Every returned index must stay below getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1707705895, new Object[]{position})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1707705895, new Object[]{position})).intValue();
        }

        switch (holders.get(position).getLiveType()) {
            case 1:
                return 0;
            case 3:
                return 1;
            case 2:
                return 2;
            case 1001:
                return 3;
        }

        // Any other live type gives -1, which Android treats as IGNORE_ITEM_VIEW_TYPE, so such
        // rows are never recycled and getView draws an empty View for them.
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1427277676, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1427277676, new Object[0])).intValue();
        }

        // Must equal the number of distinct non-negative values getItemViewType returns, which are
        // 0 through 3.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{position, convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{position, convertView, parent});
        }

        View view;
        // The list view only offers convertViews of the same view type, so casting the tag to that
        // type's holder matches what was stored when the view was inflated.
        switch (getItemViewType(position)) {
            case 0:
                LiveInfoHolder holder;
                // A view without a tag is also inflated fresh, because binding needs a holder.
                if (convertView == null || convertView.getTag() == null) {
                    view = inflater.inflate(R.layout.layout_live_room_info_live, parent, false);
                    holder = new LiveInfoHolder();
                    holder.avatar = (ImageView) view.findViewById(R.id.layout_live_avatar);
                    holder.analystName = (TextView) view.findViewById(R.id.layout_live_analyst_name);
                    holder.time = (TextView) view.findViewById(R.id.layout_live_time);
                    holder.content = (IntroView) view.findViewById(R.id.layout_live_content);
                    holder.image = (ImageView) view.findViewById(R.id.layout_live_img);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (LiveInfoHolder) convertView.getTag();
                }
                bindLiveInfo(holder, position);
                break;
            case 1:
                QuestionHolder questionHolder;
                if (convertView == null || convertView.getTag() == null) {
                    view = inflater.inflate(R.layout.layout_live_room_info_question, parent, false);
                    questionHolder = new QuestionHolder();
                    questionHolder.avatar = (ImageView) view.findViewById(R.id.layout_question_avatar);
                    questionHolder.analystName = (TextView) view.findViewById(R.id.layout_question_analyst_name);
                    questionHolder.content = (IntroView) view.findViewById(R.id.layout_question_content);
                    questionHolder.time = (TextView) view.findViewById(R.id.layout_question_time);
                    questionHolder.userAvatar = (ImageView) view.findViewById(R.id.layout_question_user_avatar);
                    questionHolder.userContent = (TextView) view.findViewById(R.id.layout_question_user_content);
                    questionHolder.userName = (TextView) view.findViewById(R.id.layout_question_user_name);
                    questionHolder.userTime = (TextView) view.findViewById(R.id.layout_question_user_time);
                    view.setTag(questionHolder);
                } else {
                    view = convertView;
                    questionHolder = (QuestionHolder) convertView.getTag();
                }
                bindQuestion(questionHolder, position);
                break;
            case 2:
                // StrategyHelper handles both inflating and reusing strategy rows, and leaves an
                // ItemViewTag on the view for the bind call.
                view = StrategyHelper.inflateStrategyView(inflater, convertView, parent);
                ItemViewTag itemViewTag = (ItemViewTag) view.getTag();
                StrategyHelper.bindStrategyItem(context, itemViewTag, holders.get(position), clickListener, false);
                break;
            case 3:
                GapHolder gapHolder;
                if (convertView == null || convertView.getTag() == null) {
                    view = inflater.inflate(R.layout.layout_live_room_info_gap, parent, false);
                    gapHolder = new GapHolder();
                    gapHolder.timeView = (TextView) view.findViewById(R.id.layout_gap_time);
                    view.setTag(gapHolder);
                } else {
                    view = convertView;
                    gapHolder = (GapHolder) convertView.getTag();
                }
                bindGap(gapHolder, position);
                break;
            default:
                // Unknown row types get a blank View with nothing bound.
                view = new View(context);
                break;
        }
        return view;
    }

    /**
     * Fills a live-post row: analyst avatar, name and time through StrategyHelper, then link-aware
     * text, then an optional first-image thumbnail fitted into a box contentWidth wide and
     * contentWidth*2/3 high.
     */
    private void bindLiveInfo(final LiveInfoHolder holder, int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1862040096, new Object[]{holder, position})) {
            $ledeIncementalChange.accessDispatch(this, 1862040096, new Object[]{holder, position});
            return;
        }

        final LiveHolder liveHolder = holders.get(position);
        StrategyHelper.bindAnalystInfo(context, liveHolder, holder.avatar, holder.analystName, holder.time);

        String content = liveHolder.getLiveVo().getContent();
        int startWordIndex = 0;
        // Drops a leading analyst name plus the one character after it. For example, name "Ann"
        // and content "Ann: hi" give index 4 and the text " hi". If the content is exactly the
        // name, the length check leaves the index at 0.
        if (content.startsWith(liveHolder.getAnalystName()) && content.length() >= (liveHolder.getAnalystName()).length() + 1) {
            startWordIndex = (liveHolder.getAnalystName()).length() + 1;
        }

        // LinkParser splits the text into LinkInfo pieces that IntroView renders; taps on a link
        // reach the listener set next.
        final ArrayList<LinkInfo> linkList = LinkParser.parseLinks(content.substring(startWordIndex));

        holder.content.setTitleList(linkList);
        holder.content.setOnClickLinkListener(new IntroView.OnClickLinkListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onClick(LinkInfo link) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -947947200, new Object[]{link})) {
                    $ledeIncementalChange.accessDispatch(this, -947947200, new Object[]{link});
                    return;
                }

                // The UI bus service is looked up on each tap; if none is registered, the tap does
                // nothing.
                UIBusService service = (UIBusService) ServiceLookup.lookupService(UIBusService.class.getName());
                if (service != null) {
                    service.openUri(link.getUrl(), null);
                }
            }
        });

        // Only the first image of a non-empty list is shown; a null or empty list hides the image
        // view.
        if (liveHolder.getLiveVo().getImageList() != null && liveHolder.getLiveVo().getImageList().size() != 0) {
            holder.image.setVisibility(View.VISIBLE);

            final ImageList imageItem = liveHolder.getLiveVo().getImageList().get(0);
            Drawable drawable = context.getResources().getDrawable(R.drawable.place_holder_default);
            if (!TextUtils.isEmpty(imageItem.getThumbnailUrl())) {
                // Box limits: for example, a contentWidth of 876 gives maxWidth 876 and maxHeight
                // floor(584.0) = 584.
                int maxWidth = (int) Math.floor(contentWidth);
                int maxHeight = (int) Math.floor(contentWidth * 2d / 3d);
                double h = imageItem.getThumbnailHeight();
                double w = imageItem.getThumbnailWidth();
                double ratio;
                // Shrinks while keeping the aspect ratio. A 1200x400 thumbnail in the 876x584 box
                // takes this branch and becomes 876x292. A thumbnail smaller than the box in both
                // directions matches no branch and keeps its own size.
                if (w >= maxWidth && h < maxHeight) {
                    ratio = h / w;
                    w = maxWidth;
                    h = maxWidth * ratio;
                } else if (h >= maxHeight && w < maxWidth) {
                    ratio = w / h;
                    h = maxHeight;
                    w = maxHeight * ratio;
                } else if (h >= maxHeight && w >= maxWidth) {
                    if (h == maxHeight && w == maxWidth) {
                        //no change
                    } else {
                        // When both sides reach the box, the wider-than-3:2 shape is fitted to the
                        // width and the rest to the height. For example, 1200x900 has w/h ≈ 1.33,
                        // so the height becomes 584 and the width ≈ 778.7, which rounds to 779
                        // below.
                        if (w / h > 3d / 2d) {
                            ratio = h / w;
                            w = maxWidth;
                            h = maxWidth * ratio;
                        } else {
                            ratio = w / h;
                            h = maxHeight;
                            w = maxHeight * ratio;
                        }
                    }
                }
                ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                // The same rounded size goes to the layout params and to Glide's override, so the
                // loaded bitmap matches the view; FIT_XY stretches any rounding remainder.
                layoutParams.height = (int) Math.round(h);
                layoutParams.width = (int) Math.round(w);
                holder.image.setLayoutParams(layoutParams);
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Loads through the application context, so the request follows the application's
                // lifecycle rather than an activity's.
                Glide.with(PluginHost.getInstance().getAppContext().getApplicationContext())
                        .load(imageItem.getThumbnailUrl())
                        .placeholder(drawable)
                        .dontAnimate()
                        .override((int) Math.round(w), (int) Math.round(h))
                        .into(holder.image);
            } else {
                // Without a thumbnail URL, the view becomes a fixed 160x160-pixel placeholder.
                ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                layoutParams.height = 160;
                layoutParams.width = 160;
                holder.image.setLayoutParams(layoutParams);
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.image.setImageDrawable(drawable);
            }
            // Each bind installs a new listener that captures this row's imageItem, replacing the
            // one a recycled view carried from its previous entry.
            holder.image.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true, the click ends there without opening
                    // the viewer; onViewClickEnd is called on both paths.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }

                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                    } else {
                        // The viewer gets the image item as JSON with picture index 1.
                        Intent intent = new Intent();
                        intent.putExtra(PostImagesViewActivity.DATA_POST, JsonSerializer.getInstance().serialize(imageItem));
                        intent.putExtra(PostImagesViewActivity.DATA_PIC_INDEX, 1);
                        PluginHost.getInstance().startActivity(intent, PostImagesViewActivity.class.getName());
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
        } else {
            // Hiding is needed because a recycled row may still show an image from its previous
            // entry.
            holder.image.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the gap notice text from the entry's create time.
     */
    private void bindGap(GapHolder holder, int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 988136508, new Object[]{holder, position})) {
            $ledeIncementalChange.accessDispatch(this, 988136508, new Object[]{holder, position});
            return;
        }

        LiveHolder liveHolder = holders.get(position);
        String timeString = LiveRoomUtils.formatMonthDay(liveHolder.getCreateTime());
        // If formatMonthDay's result splits on '-' into exactly two parts, such as "03-15", it
        // becomes "03月15日"; otherwise the formatted string is used unchanged.
        String[] times = timeString.split("-");
        if (times.length == 2) {
            timeString = times[0] + "月" + times[1] + "日";
        }
        // The date goes into the live_gap_notice format string, and Locale.US fixes how
        // String.format applies it whatever the device locale.
        String timeText = String.format(Locale.US, context.getString(R.string.live_gap_notice), timeString);
        holder.timeView.setText(timeText);
    }

    /**
     * Fills a question row: analyst info and the parsed answer text on top, then the asker's
     * avatar, name, question time and question text.
     */
    private void bindQuestion(QuestionHolder holder, int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -913263904, new Object[]{holder, position})) {
            $ledeIncementalChange.accessDispatch(this, -913263904, new Object[]{holder, position});
            return;
        }

        final LiveHolder liveHolder = holders.get(position);
        StrategyHelper.bindAnalystInfo(context, liveHolder, holder.avatar, holder.analystName, holder.time);
        String answer = liveHolder.getQaShowVo().getAnswer();
        int startWordIndex = 0;
        // Strips a leading analyst name and the one character after it, the same way as for live
        // posts.
        if (answer.startsWith(liveHolder.getAnalystName()) && answer.length() >= (liveHolder.getAnalystName()).length() + 1) {
            startWordIndex = (liveHolder.getAnalystName()).length() + 1;
        }

        final ArrayList<LinkInfo> linkList = LinkParser.parseLinks(answer.substring(startWordIndex));

        holder.content.setTitleList(linkList);
        holder.content.setOnClickLinkListener(new IntroView.OnClickLinkListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onClick(LinkInfo link) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -947947200, new Object[]{link})) {
                    $ledeIncementalChange.accessDispatch(this, -947947200, new Object[]{link});
                    return;
                }

                UIBusService service = (UIBusService) ServiceLookup.lookupService(UIBusService.class.getName());
                if (service != null) {
                    service.openUri(link.getUrl(), null);
                }
            }
        });
        Drawable drawable = context.getResources().getDrawable(R.drawable.user_avatar);
        // With no asker avatar path, the previous row's load is cleared and the default avatar is
        // set directly, so a recycled row does not show the previous row's image.
        if (TextUtils.isEmpty(liveHolder.getQaShowVo().getqUserPath())) {
            Glide.clear(holder.userAvatar);
            holder.userAvatar.setImageDrawable(drawable);
        } else {
            Glide.with(PluginHost.getInstance().getAppContext().getApplicationContext())
                    .load(liveHolder.getQaShowVo().getqUserPath())
                    .dontTransform()
                    .dontAnimate()
                    .placeholder(drawable)
                    .into(holder.userAvatar);
        }
        holder.userName.setText(liveHolder.getQaShowVo().getqUserName());
        holder.userTime.setText(LiveRoomUtils.formatMonthDayTime(liveHolder.getQaShowVo().getQuestionTime()));
        holder.userContent.setText(liveHolder.getQaShowVo().getQuestion());

    }
}
