/*
 * Draws a list of LinkInfo segments as wrapped text, with plain segments in the view's text color
 * and the rest in blue, stopping at a line limit with an ellipsis. During measurement, layoutRects
 * wraps the text once to store each segment's per-row rectangles and the total contentHeight.
 * During drawing, drawLines repeats the same wrap walk to paint the glyphs and a gray background
 * behind a selected link. Touch handling tests those stored rectangles: ACTION_DOWN selects a
 * link, ACTION_UP inside it fires the listener, and leaving or cancelling clears the selection.
 */
package com.netease.pluginliveroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.model.LinkInfo;

import java.util.ArrayList;

/**
 * 直播室详情内容
 *
 */

public class IntroView extends TextView {
    public IntroView(Context context) {
        super(context);
    }

    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called only on ACTION_UP over a non-plain segment that was pressed and is still under the
     * pointer.
     */
    public interface OnClickLinkListener {
        void onClick(LinkInfo info);
    }

    // 左侧缩进宽度
    private int indentWidth;
    // 文字缩进浮动区域底部(左侧空出indentWidth)
    private int floatBottom;
    // 链接字符串
    private ArrayList<LinkInfo> titleList;
    // 视图宽度
    private int viewWidth = 0;
    // 视图高度
    private float contentHeight = 0;
    // 最大行数
    private int maxLines = Integer.MAX_VALUE;
    // 省略文字
    private String ellipsis = "...";
    // 画笔
    private Paint paint = new Paint();
    // 点击回调接口
    private OnClickLinkListener clickListener;
    // 当前选中的链接
    private LinkInfo selectedLink;


    /**
     * 最大显示行数
     *
     * @param lines 最大行数
     */
    public void setMaxLineCount(int lines) {
        // The value is only stored and no layout is requested, so the new limit applies at the
        // next measure and draw pass.
        maxLines = lines;
    }

    /**
     * 获取最大显示行数
     *
     * @return 最大行数
     */
    public int getMaxLineCount() {
        return maxLines;
    }

    /**
     * 设置点击监听器
     *
     * @param listener 为{@link OnClickLinkListener}对象
     */
    public void setOnClickLinkListener(OnClickLinkListener listener) {
        clickListener = listener;
    }

    /**
     * 设置字符串内容
     *
     * @param titles 要设置的字符串
     */
    public void setTitleList(ArrayList<LinkInfo> titles) {
        titleList = titles;
        contentHeight = 0;
        // Triggers onMeasure, which runs layoutRects to rebuild the hit rectangles and height for
        // the new list before any touch can test them.
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            // With no segments, only what TextView itself draws is shown.
            if (titleList == null || titleList.size() == 0) {
                return;
            }
            paint.setTextSize(getTextSize());
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // Puts the first row's glyph tops at y = 0; for example, an ascent of -30 gives a
            // baseline of 30.
            float baseLine = -paint.ascent();// 基准线
            drawLines(canvas, paint, titleList, baseLine);

        } catch (Exception e) {

        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // TextView measures first, then its result is replaced by the width spec size and the
        // height derived from the link layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // measureWidth also sets viewWidth, which layoutRects inside measureHeight reads as
            // the wrap limit, so this call must come first.
            int widthMesureS = measureWidth(widthMeasureSpec);
            int heightMesureS = measureHeight(heightMeasureSpec);
            setMeasuredDimension(widthMesureS, heightMesureS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @TransformedDCSDK
    public boolean onTouchEvent(MotionEvent event) {
        // When Monitor.onTouchEvent returns true, the event is reported unhandled without reaching
        // TextView or the link logic.
        if (Monitor.onTouchEvent(this, event)) {
            return false;
        }
        // TextView's result is ignored; the return value depends only on whether a link was hit.
        super.onTouchEvent(event);
        boolean isTouchFromLinkText = false;
        if (isEnabled() && clickListener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float x = event.getX();
                float y = event.getY();
                // clearSelectionOutside returns false only when a link was pressed and the release
                // point is still inside it, so only then can the click fire.
                if (!clearSelectionOutside(x, y)) {
                    if (handleLinkTouch(titleList, x, y, MotionEvent.ACTION_UP))
                        isTouchFromLinkText = true;

                }

            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                float y = event.getY();
                // A press selects and highlights the first link whose rectangles contain the
                // point.
                if (handleLinkTouch(titleList, x, y, MotionEvent.ACTION_DOWN))
                    isTouchFromLinkText = true;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL && selectedLink != null) {
                // A cancelled gesture clears the highlight wherever the pointer is.
                selectedLink.setSelected(false);
                invalidate();
                selectedLink = null;
            } else {
                //移动时清除点击状态
                float x = event.getX();
                float y = event.getY();
                // Moves and any other actions drop the highlight once the pointer leaves the
                // selected link's rectangles.
                clearSelectionOutside(x, y);
            }
        }
        return isTouchFromLinkText;
    }

    /**
     * Scans segments in list order and skips plain ones, so the first link containing the point
     * wins. It returns true for any action on a hit, but only DOWN and UP change state; a null
     * list returns false.
     */
    private boolean handleLinkTouch(ArrayList<LinkInfo> linkInfos, float x, float y, int action) {
        if (linkInfos == null)
            return false;
        int linkCount = linkInfos.size();
        for (int i = 0; i < linkCount; i++) {
            LinkInfo info = linkInfos.get(i);
            if (info.isCommonString())
                continue;

            if (info.contains(x, y)) {
                if (action == MotionEvent.ACTION_DOWN) {
                    //按下时设置选中状体
                    info.setSelected(true);
                    invalidate();
                    // Kept so later move, up and cancel events can test and clear this link.
                    selectedLink = info;
                } else if (action == MotionEvent.ACTION_UP) {
                    //抬起时取消选中状态，然后执行Link操作
                    selectedLink = null;
                    info.setSelected(false);
                    invalidate();
                    // The selection is cleared and a redraw is queued before the callback, so the
                    // listener runs with no link highlighted.
                    clickListener.onClick(info);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when the selected link contains the point. Otherwise it clears any
     * selection and returns true, including when nothing was selected.
     */
    private boolean clearSelectionOutside(float x, float y) {
        if (selectedLink != null) {
            if (!selectedLink.contains(x, y)) {
                selectedLink.setSelected(false);
                invalidate();
                selectedLink = null;
            } else {
                return false;
            }
        }
        return true;
    }

    private void drawLinkBackground(Canvas canvas, Paint paint, LinkInfo info) {
        ArrayList<RectF> rectFList = info.getRectFList();
        int count = rectFList.size();
        for (int j = 0; j < count; j++) {
            RectF rectf = rectFList.get(j);
            paint.setColor(getContext().getResources().getColor(R.color.gray3));
            // Each rectangle spans one row of the link, from y - lineHeight to the baseline as
            // layoutRects recorded it, and is drawn shifted up by 2 pixels.
            canvas.drawRect(rectf.left, rectf.top - 2, rectf.right, rectf.bottom - 2, paint);
        }
    }

    /**
     * The fourth argument is the first row's baseline. The method returns the baseline of the last
     * row it reached.
     */
    private float drawLines(Canvas canvas, Paint paint, ArrayList<LinkInfo> titleList, float descent) {
        if (titleList == null || titleList.size() == 0)
            return descent;

        // Row pitch is the ascent magnitude plus the descent; for example, an ascent of -30 and a
        // descent of 8 give 38.
        float lineHeight = -paint.ascent() + paint.descent();
        float x = getLeftIndent(0);
        float y = descent;

        int lineCount = 1;
        int listCount = titleList.size();
        int curColor = getCurrentTextColor();
        String content = null;
        int length = 0;
        float ellipsisW = paint.measureText(ellipsis);

        for (int i = 0; i < listCount; i++) {
            LinkInfo info = titleList.get(i);
            content = info.getContent();
            // The background is drawn before the glyphs so the text stays on top of it.
            if ((info.isEmail() || info.isPhoneNumber() || info.isWebUrl()) && info.isSelected())
                drawLinkBackground(canvas, paint, info);

            if (info.isCommonString())
                paint.setColor(curColor);
            else
                paint.setColor(getResources().getColor(R.color.text_color_blue));

            length = content.length();
            int index = 0;
            while (index < length) {
                // Walking by code point keeps surrogate pairs together, so index advances by 1 or
                // 2.
                int codePoint = Character.codePointAt(content, index);
                int charLen = Character.charCount(codePoint);
                float wordWidth = paint.measureText(content, index, index + charLen);
                if (lineCount < maxLines) {
                    // 未达到最大行数，正常绘制，达到换行后要绘制的点超过宽度自动换行
                    if (content.charAt(index) == '\n') {
                        // A newline starts the next row and draws nothing.
                        x = getLeftIndent(Math.round(y));
                        y += lineHeight;
                        lineCount++;
                    } else {
                        // Wraps when the glyph would cross viewWidth; for example, with viewWidth
                        // 300, x at 290 and a glyph width of 14, 304 > 300, so the glyph starts
                        // the next row.
                        if (x + wordWidth > viewWidth) {
                            x = getLeftIndent(Math.round(y));
                            y += lineHeight;
                            lineCount++;
                        }

                        canvas.drawText(content, index, index + charLen, x, y, paint);
                        x += wordWidth;
                    }

                    index += Character.charCount(codePoint);
                } else {
                    // 已经达到最大行数
                    // 剩余宽度是否能容纳当前字符和省略号，可以则绘制当前字符
                    if (x + wordWidth + ellipsisW < viewWidth) {
                        if (content.charAt(index) == '\n') {
                            canvas.drawText(ellipsis, x, y, paint);
                            break;
                        } else {
                            canvas.drawText(content, index, index + charLen, x, y, paint);
                            x += wordWidth;
                            index += Character.charCount(codePoint);
                        }
                    } else {
                        canvas.drawText(ellipsis, x, y, paint);
                        break;
                    }
                }
            }
            // index stays below length only after a break, so the remaining segments are skipped
            // as well.
            if (index < length)
                break;
        }

        return y;
    }

    // 计算各链接所占区域，并得出内容高度
    private float layoutRects(Paint paint, ArrayList<LinkInfo> titleList, float descent) {
        if (titleList == null || titleList.size() == 0) {
            contentHeight = descent;
            return descent;
        }
        int listCount = titleList.size();
        float lineHeight = -paint.ascent() + paint.descent();
        float x = getLeftIndent(0);
        float y = contentHeight;
        int lineCount = 1;

        for (int i = 0; i < listCount; i++) {
            LinkInfo info = titleList.get(i);
            // Clears rectangles from any earlier pass so repeated measuring does not pile them up.
            info.getRectFList().clear();
            String content = info.getContent();
            float startX = x;
            int length = content.length();

            int index = 0;
            while (index < length) {
                int codePoint = Character.codePointAt(content, index);
                int lenWord = Character.charCount(codePoint);
                float wordWidth = paint.measureText(content, index, index + lenWord);
                if (content.charAt(index) == '\n') {
                    RectF rect = new RectF();
                    // A newline closes the segment's rectangle for the current row at x.
                    rect.set(startX, y - lineHeight, x, y);
                    info.addRectF(rect);
                    startX = getLeftIndent(Math.round(y));
                    x = getLeftIndent(Math.round(y));
                    y += lineHeight;
                    lineCount++;
                }  else if (x + wordWidth > viewWidth) {
                    RectF rect = new RectF();
                    rect.set(startX, y - lineHeight, x, y);
                    info.addRectF(rect);
                    startX = getLeftIndent(Math.round(y));
                    x = getLeftIndent(Math.round(y));
                    y += lineHeight;
                    lineCount++;
                    x += wordWidth;
                } else {
                    x += wordWidth;
                }

                if (lineCount > maxLines) {
                    // Height is capped at the limit, for example maxLines 2 with lineHeight 38
                    // gives 76; later segments keep cleared rectangles.
                    contentHeight = lineHeight * maxLines;
                    return x;
                }

                index += Character.charCount(codePoint);
            }

            // Closes the segment's last row; the next segment opens its own rectangle at the same
            // x.
            RectF rect = new RectF();
            rect.set(startX, y - lineHeight, x, y);
            info.addRectF(rect);
            // Overwritten after every segment, so the final value covers all rows laid out.
            contentHeight = lineHeight * lineCount;
        }

        return x;
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = getPaddingLeft() + getPaddingRight();

        // The spec size is used as is in every mode and becomes the wrap width.
        viewWidth = size;

        return size;
    }

    private int getLeftIndent(int y) {
        int indent = 0;
        // Rows whose y lies above floatBottom start at indentWidth; every other row starts at 0.
        if (y < floatBottom)
            indent = indentWidth;

        return indent;
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        float descent = -paint.ascent() + paint.descent() + 2;
        // Seeds the first row's bottom for layoutRects. A null or empty list instead resets
        // contentHeight to the 0 passed in.
        contentHeight = descent;
        layoutRects(paint, titleList, 0);

        // AT_MOST clamps the content height to the parent's limit, UNSPECIFIED uses the content
        // height, and EXACTLY keeps the spec size.
        if (mode == MeasureSpec.AT_MOST) {
            size = Math.min((int) contentHeight, size);
        } else if (mode != MeasureSpec.EXACTLY) {
            size = (int) contentHeight;
        }

        return size;

    }
}
