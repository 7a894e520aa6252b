/*
 * A spinner-style button that shows the chosen text with an optional arrow and opens a popup list
 * of choices built from an ArrayAdapter. The button is tagged -1 and each dropdown row is tagged
 * with its index, so every click goes through onClick and then handleItemTap: -1 opens the popup,
 * and an index selects that row, notifies the listener and dismisses the popup. The selected row
 * is hidden in the list, so the popup only offers the other choices. Tapping does nothing until
 * setArrayAdapter has built the popup. Most methods first ask the static $ledeIncementalChange
 * hook whether to take over the call; if it does, they forward their boxed arguments and return
 * without running their own body.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginbasiclib.common.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerButton extends LinearLayout implements
		View.OnClickListener, PopupWindow.OnDismissListener {
	/**
	 * When non-null and isNeedPatch returns true for a method's hash, accessDispatch runs in place
	 * of that method's body.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	/**
	 * Holds the adapter texts in the same index order as the children of dropDownLayout; it is
	 * null until the first non-empty adapter arrives.
	 */
	private List<String> items;
	private TextView displayText;
	/**
	 * Created lazily in setArrayAdapter, so code that opens the popup or picks the arrow direction
	 * checks it for null.
	 */
	private PopupWindow popupWindow;
	private LinearLayout dropDownLayout;
	private LayoutInflater inflater;
	private Drawable upIndicator, downIndicator;
	private boolean hasIndicator;
	/**
	 * indicatorShowing and canDropDown start true but hasIndicator starts false, so no arrow is
	 * drawn until setHasIndicator(true) is followed by a call that reaches updateIndicator.
	 */
	private boolean indicatorShowing = true;
	private OnSpinnerSelectListener selectListener;
	private boolean canDropDown = true;
	private final Context context;

	public CustomSpinnerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// initViews reads this.context, so the assignment above must come first.
		initViews();
	}

	/*
	 * 重置引导项颜色
	 */

	private void resetItemColors(int position) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -1988304123, new Object[]{new Integer(position)})) {
			$ledeIncementalChange.accessDispatch(this, -1988304123, new Object[]{new Integer(position)});
			return;
		}
		// Every row's text is set to white whatever position is passed.
		int childCount = dropDownLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView textView = (TextView) dropDownLayout.getChildAt(i)
					.findViewById(R.id.txtvwSpinner);
			textView.setTextColor(context.getResources().getColor(
					R.color.white));
		}
	}

	/*
	 * 功能：修改选中样式，并在选中的时候出发SelectListener
	 */
	public void selectItem(final int position, final boolean isTag) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -1695733278, new Object[]{new Integer(position), new Boolean(isTag)})) {
			$ledeIncementalChange.accessDispatch(this, -1695733278, new Object[]{new Integer(position), new Boolean(isTag)});
			return;
		}
		// Nothing happens, and no listener fires, unless position is below both the item count and
		// the row count. For example, with 3 items selectItem(2, …) shows item 2, leaves rows 0
		// and 1 visible and hides row 2.
		if (items != null) {
			if (items.size() > position) {

				if (dropDownLayout != null) {
					if (dropDownLayout.getChildCount() > position) {

						String displayStr = items.get(position);
						displayText.setText(displayStr);

						/*
						 * update style
						 */
						resetItemColors(position);
						// The listener fires before the row visibility changes. isTag is true for
						// user taps and false when the call comes from setCurrentItem.
						if (selectListener != null) {
							selectListener.onSpinnerSelected(position, isTag);
						}

						// update drop down looking
						//把不是选中项的修改为可见的
						for (int i = 0; i < dropDownLayout.getChildCount(); i++) {
							if (dropDownLayout.getChildAt(i).getVisibility() == View.GONE) {
								dropDownLayout.getChildAt(i).setVisibility(
										View.VISIBLE);
							}
						}
						//取消引导界面中选中项的显示
						dropDownLayout.getChildAt(position).setVisibility(
								View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Lets a patch reach the superclass onLayout through the same hash that onLayout uses; any
	 * other hash does nothing and returns null.
	 */
	public Object _access$super(Object target, int methodHash, Object[] args) {
		if (methodHash == -244855388) {
			super.onLayout((Boolean) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
					((Number) args[3]).intValue(), ((Number) args[4]).intValue());
		}
		return null;
	}

	public String getCurrentItem() {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, 168408515, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 168408515, new Object[0]);
		}
		// Returns whatever text is displayed, which after a selection is items.get(position).
		return displayText.getText().toString();
	}

	public void setSelectListener(OnSpinnerSelectListener selectListener) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -181184847, new Object[]{selectListener})) {
			$ledeIncementalChange.accessDispatch(this, -181184847, new Object[]{selectListener});
			return;
		}
		this.selectListener = selectListener;
	}

	private void initViews() {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
			return;
		}
		//初始化指示符图标
		upIndicator = context.getResources().getDrawable(
				R.drawable.liveroom_switch_indicator_up);
		upIndicator.setBounds(0, 0, upIndicator.getMinimumWidth(),
				upIndicator.getMinimumHeight());

		downIndicator = context.getResources().getDrawable(
				R.drawable.liveroom_switch_indicator_down);
		downIndicator.setBounds(0, 0, downIndicator.getMinimumWidth(),
				downIndicator.getMinimumHeight());

		inflater = LayoutInflater.from(context);
		// When a root is given, inflate attaches the layout to this view and returns the root, so
		// displayView is this view itself; that is why the cast to LinearLayout holds.
		LinearLayout displayView = (LinearLayout) inflater.inflate(
				R.layout.spinner_display_style, this);

		// 初始化引导项的容器，垂直的线性布局
		dropDownLayout = new LinearLayout(context);
		dropDownLayout.setOrientation(LinearLayout.VERTICAL);
		dropDownLayout.setBackgroundColor(context.getResources().getColor(
				R.color.color_product_detail));
		dropDownLayout.setAlpha(0.95f);

		// 初始化控件
		displayText = (TextView) displayView.findViewById(R.id.txtvwSpinner);
		displayText.setTextColor(context.getResources()
				.getColor(R.color.white));

		updateIndicator();
		// The -1 tag marks the button itself, so clicking it takes the open-popup branch; rows
		// carry tags 0 to n-1.
		setTag(-1);
		setOnClickListener(this);
	}

	/*
	 * 更新指示符图标
	 */
	public void updateIndicator() {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, 1017103828, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 1017103828, new Object[0]);
			return;
		}
		// The arrow appears only when hasIndicator, indicatorShowing and canDropDown are all true.
		// It points up while the popup is showing and down otherwise, and a null drawable removes
		// it.
		if(displayText!=null){
			Drawable indicator = null;
			if (hasIndicator) {
				if (indicatorShowing && canDropDown) {
					// 满足以上条件时获取指示符图标
					indicator = (popupWindow != null && popupWindow.isShowing()) ? upIndicator
							: downIndicator;
				}
			}
			displayText.setCompoundDrawablePadding(Tools.getPixelByDip(
					context, 4));
			displayText.setCompoundDrawables(null, null, indicator, null);
		}
	}

	/*
	 * 选择引导项中的某一项
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	@TransformedDCSDK
	public void onClick(final View view) {
		// Monitor may consume the click; onViewClickEnd is called on every exit path.
		if (Monitor.onViewClick(view)) {
			Monitor.onViewClickEnd(null);
			return;
		}
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
			$ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{view});
			Monitor.onViewClickEnd(null);
			return;
		}
		// Tags that are not Integers are ignored, and canDropDown false blocks both opening the
		// popup and selecting a row.
		if (view.getTag() instanceof Integer) {
			if (canDropDown) {
				handleItemTap((Integer) view.getTag());
			}
		}
		Monitor.onViewClickEnd(null);
	}

	private void handleItemTap(int tag) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, 1656873889, new Object[]{new Integer(tag)})) {
			$ledeIncementalChange.accessDispatch(this, 1656873889, new Object[]{new Integer(tag)});
			return;
		}
		switch (tag) {
		case -1: //确认要选中的为引导项的时候，更新引导项的显示，把layout显示出来
			// The popup opens 8 dp below this button with no horizontal offset, and the arrow is
			// refreshed so it points up.
			if (popupWindow != null && !popupWindow.isShowing()) {
				Monitor.showAsDropDown(popupWindow, this,
						Tools.getPixelByDip(getContext(), 0),
						Tools.getPixelByDip(getContext(), 8));
				updateIndicator();
			}
			break;
		default: //确认要选中的项是引导项的子项的时候，更新显示的文本，更新引导项的显示，隐藏layout
			// Dismissing triggers onDismiss, which turns the arrow back down.
			selectItem(tag, true);
			Monitor.dismissPopupWindow(popupWindow);

			break;
		}

	}

	@Override
	public void onDismiss() {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -893949262, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -893949262, new Object[0]);
			return;
		}
		updateIndicator();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -244855388, new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)})) {
			$ledeIncementalChange.accessDispatch(this, -244855388, new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
			return;
		}
		// Each row must be a LinearLayout containing txtvwSpinner, otherwise the casts below fail.
		// Its current padding is applied again.
		super.onLayout(changed, left, top, right, bottom);
		if (dropDownLayout != null) {
			int childCount = dropDownLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				LinearLayout layout = (LinearLayout) dropDownLayout
						.getChildAt(i);
				TextView spinnerTextView = (TextView) layout
						.findViewById(R.id.txtvwSpinner);
				spinnerTextView.setPadding(spinnerTextView.getPaddingLeft(),
						spinnerTextView.getPaddingTop(),
						spinnerTextView.getPaddingRight(),
						spinnerTextView.getPaddingBottom());

			}

		}
	}

	/**
	 * position indexes the adapter's items; needCallBack is true for user taps and false for
	 * setCurrentItem.
	 */
	public interface OnSpinnerSelectListener {
		public void onSpinnerSelected(int position, boolean needCallBack);
	}

	/*
	 * 填充引导项
	 */
	public void setArrayAdapter(ArrayAdapter<String> adapter) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -1196126431, new Object[]{adapter})) {
			$ledeIncementalChange.accessDispatch(this, -1196126431, new Object[]{adapter});
			return;
		}
		// A null or empty adapter leaves the previous items and rows as they were.
		if (adapter == null)
			return;

		int numItems = adapter.getCount();
		if (numItems == 0)
			return;

		if (items == null) {
			items = new ArrayList<>();
		}
		items.clear();

		dropDownLayout.removeAllViews();

		for (int i = 0; i < numItems; i++) {
			LinearLayout dropDownItem = (LinearLayout) inflater.inflate(
					R.layout.spinner_dropdown_style, this, false);
			TextView txt = (TextView) dropDownItem
					.findViewById(R.id.txtvwSpinner);
			View divView = dropDownItem.findViewById(R.id.view_div);
			// Only the last row hides its divider.
			if(i== numItems-1){
				divView.setVisibility(View.GONE);
			}
			txt.setText(adapter.getItem(i));
			items.add(adapter.getItem(i));
			dropDownItem.setTag(i);
			dropDownItem.setOnClickListener(this);
			//把默认的第一条隐藏起来，不显示
			if (i == 0) {
				dropDownItem.setVisibility(View.GONE);
			}
			dropDownLayout.addView(dropDownItem);
		}
		// 默认选择第一项
		setCurrentItem(0);
		// The popup is reused across adapter calls and gets the same dropDownLayout as content
		// each time.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
		}
		popupWindow.setContentView(dropDownLayout);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// The width is fixed at 180 dp, and the height wraps the rows.
		popupWindow.setWidth(Tools.getPixelByDip(getContext(), 180));
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.update();
		// Dismissal, whether from a row tap or otherwise, comes back to onDismiss to refresh the
		// arrow.
		popupWindow.setOnDismissListener(this);

	}

	public void setHasIndicator(boolean hasIndicator) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, 783601526, new Object[]{new Boolean(hasIndicator)})) {
			$ledeIncementalChange.accessDispatch(this, 783601526, new Object[]{new Boolean(hasIndicator)});
			return;
		}
		// The arrow is not redrawn here; the new value takes effect at the next updateIndicator
		// call.
		this.hasIndicator = hasIndicator;
	}

	public void setCanDropDown(boolean can) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -1710728146, new Object[]{new Boolean(can)})) {
			$ledeIncementalChange.accessDispatch(this, -1710728146, new Object[]{new Boolean(can)});
			return;
		}
		this.canDropDown = can;
		// Disabling removes the arrow directly, while enabling redraws nothing until
		// updateIndicator runs again.
		if (!can) {
			if (displayText != null) {
				displayText.setCompoundDrawables(null, null, null, null);
			}
		}
	}

	public void setIndicatorShowing(boolean isShowing) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -417379595, new Object[]{new Boolean(isShowing)})) {
			$ledeIncementalChange.accessDispatch(this, -417379595, new Object[]{new Boolean(isShowing)});
			return;
		}
		this.indicatorShowing = isShowing;
		updateIndicator();
	}

	public void setCurrentItem(int position) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, 222392114, new Object[]{new Integer(position)})) {
			$ledeIncementalChange.accessDispatch(this, 222392114, new Object[]{new Integer(position)});
			return;
		}
		// Programmatic selection passes false, so listeners can tell it apart from a user tap.
		selectItem(position, false);
	}

}
