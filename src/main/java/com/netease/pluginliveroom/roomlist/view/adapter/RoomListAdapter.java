/*
 * Feeds a list view with room rows. setRoomList stores the rooms, getCount and getItem read them,
 * and getView inflates or reuses a row. For each row, getView caches the child views in a holder
 * kept in the view's tag and hands it to bindItem to fill. bindItem loads the room icon through
 * Glide with RoomIconTransformation, which calls toRoundedBitmap to scale the image to the
 * adapter's width. That width is fixed at construction and also sets the height of each row's
 * bottom bar; a width of 0 leaves icons unscaled.
 */
package com.netease.pluginliveroom.roomlist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.model.RoomInfo;

import java.util.List;

public class RoomListAdapter extends BaseAdapter {
    // Hot-patch hook: when a patch is installed, calls are routed through it.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Used only to read the placeholder drawable; image loads use the host's application context
     * instead.
     */
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, and null until setRoomList is called, in which case getCount
     * reports 0.
     */
    private List<RoomInfo> roomList;
    /**
     * Target width in pixels for cover images and the base for the bottom bar height.
     */
    private int width;

    /**
     * Child views of one row, found once at inflation and reused through the row's tag so
     * rebinding needs no lookups.
     */
    private static class RoomViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        ImageView cover;
        RelativeLayout bottomLayout;
        TextView feature;
        TextView liveStatus;
        TextView peopleNumber;
        TextView roomName;
        TextView userStatus;
        ImageView videoPlayIcon;

        RoomViewHolder() {
        }
    }

    private class RoomIconTransformation extends BitmapTransformation {
        static LedeIncementalChange $ledeIncementalChange;

        public RoomIconTransformation(Context context) {
            super(context);
        }

        /**
         * Glide uses this string in its cache key for transformed results, so a change to what
         * transform produces needs a new id or stale cached images can appear.
         */
        public String getId() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, -2116003704, new Object[0]);
            }
            return "RoomListAdapterShrinkTransform";
        }

        /**
         * Ignores outWidth and outHeight and takes its size from the adapter's width. With width 0
         * it returns a plain copy of the source; otherwise it returns a copy scaled to that width
         * with the aspect ratio kept.
         */
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -128747458,
                    new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)})) {
                return (Bitmap) $ledeIncementalChange.accessDispatch(this, -128747458,
                        new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)});
            }
            Bitmap drawBitmap;
            if (RoomListAdapter.this.width == 0) {
                drawBitmap = Bitmap.createBitmap(toTransform);
            } else {
                drawBitmap = RoomListAdapter.this.toRoundedBitmap(RoomListAdapter.this.width, toTransform);
            }
            // The source stays Glide's: it pools or recycles it once a different bitmap is
            // returned, so it is not recycled here.
            return drawBitmap;
        }
    }

    public RoomListAdapter(Context context, int width) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.width = width;
    }

    private Bitmap toRoundedBitmap(int width, Bitmap bitmap) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -980244024, new Object[]{new Integer(width), bitmap})) {
            return (Bitmap) $ledeIncementalChange.accessDispatch(this, -980244024,
                    new Object[]{new Integer(width), bitmap});
        }
        // Keeps the source's aspect ratio, e.g. width 750 and a 400x300 source give 750 * 0.75 =
        // 562 after truncation.
        int height = (int) (width * ((float) bitmap.getHeight() / bitmap.getWidth()));
        Bitmap dstBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap roundedCornerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(roundedCornerBitmap);
        // The corner radius is 0, so the mask covers the whole rectangle and the SRC_IN pass below
        // keeps every pixel of the scaled image.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), 0.0f, 0.0f, paint);
        // SRC_IN draws the bitmap only where the mask already has pixels, so the mask has to be
        // drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(dstBitmap, 0.0f, 0.0f, paint);
        // The scaled copy is no longer needed once it has been drawn into the result. The input
        // bitmap is left to its owner.
        dstBitmap.recycle();
        return roundedCornerBitmap;
    }

    /**
     * Does not notify observers, so the caller has to call notifyDataSetChanged for a list view to
     * show the new rooms.
     */
    public void setRoomList(List<RoomInfo> roomList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1613355106, new Object[]{roomList})) {
            $ledeIncementalChange.accessDispatch(this, 1613355106, new Object[]{roomList});
        } else {
            this.roomList = roomList;
        }
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
        }
        if (this.roomList != null) {
            return this.roomList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{new Integer(position)});
        }
        // Unlike getCount this has no null check, so it needs setRoomList to have been given a
        // list that holds this position.
        return this.roomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268,
                    new Object[]{new Integer(position)})).longValue();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122,
                new Object[]{new Integer(position), convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122,
                    new Object[]{new Integer(position), convertView, parent});
        }
        RoomViewHolder holder;
        final RoomInfo item = this.roomList.get(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.live_room_item_new, parent, false);
            holder = new RoomViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_room);
            holder.userStatus = (TextView) convertView.findViewById(R.id.tv_room_user_status);
            holder.videoPlayIcon = (ImageView) convertView.findViewById(R.id.iv_video_play);
            holder.liveStatus = (TextView) convertView.findViewById(R.id.tv_live_status);
            holder.peopleNumber = (TextView) convertView.findViewById(R.id.tv_people_number);
            holder.roomName = (TextView) convertView.findViewById(R.id.tv_room_name);
            holder.feature = (TextView) convertView.findViewById(R.id.tv_room_feature);
            holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.layout_bottom);
            ((LinearLayout.LayoutParams) holder.bottomLayout.getLayoutParams()).height = (this.width * 130) / 750;
            holder.bottomLayout.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }
        bindItem(holder, item, position);
        return convertView;
    }

    private void bindItem(RoomViewHolder holder, RoomInfo item, int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 682238411,
                new Object[]{holder, item, new Integer(position)})) {
            $ledeIncementalChange.accessDispatch(this, 682238411, new Object[]{holder, item, new Integer(position)});
        } else {
            // Fetched on every bind and used as the image when there is no URL, or as Glide's
            // placeholder while a load runs.
            Drawable placeholder = this.context.getResources().getDrawable(R.drawable.live_room_list_default_avatar);
            if (TextUtils.isEmpty(item.getRoomIconUrl())) {
                holder.cover.setImageDrawable(placeholder);
            } else {
                // Loading into holder.cover lets Glide replace an earlier request tied to that
                // view when the row is reused; the application context ties the load to no single
                // activity.
                Glide.with(PluginHost.getInstance().getAppContext().getApplicationContext()).load(item.getRoomIconUrl()).placeholder(placeholder).dontAnimate().transform(new RoomIconTransformation(PluginHost.getInstance().getAppContext().getApplicationContext())).dontAnimate().into(holder.cover);
            }
            holder.roomName.setText(item.getRoomName());
            holder.feature.setText(item.getFeature());
            // Values 1 and 2 show their label and any other value hides the view, so a reused row
            // never keeps a label from before.
            switch (item.getRoomUserStatus()) {
                case 1:
                    holder.userStatus.setText("可参与的");
                    holder.userStatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.userStatus.setText("我参与的");
                    holder.userStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.userStatus.setVisibility(View.GONE);
                    break;
            }
            // The play icon needs both the live status and the video status to equal 1.
            if (item.getLiveStatus() == 1 && item.getVideoStatus() == 1) {
                holder.videoPlayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoPlayIcon.setVisibility(View.GONE);
            }
            // The text and background are set in both branches, so a reused row never keeps the
            // other state's look.
            if (item.getLiveStatus() == 1) {
                holder.liveStatus.setText("直播");
                holder.liveStatus.setBackgroundResource(R.drawable.liveroom_live_bg1);
                holder.peopleNumber.setVisibility(View.GONE);
            } else {
                holder.liveStatus.setText("休息");
                holder.liveStatus.setBackgroundResource(R.color.transparent);
                holder.peopleNumber.setVisibility(View.GONE);
            }
        }
    }
}
