/*
 * Draws a radar chart made of an outer circle, a regular polygon with spokes from its corners to
 * the center, a filled shape whose corners sit at distances set by each entry's proportion, and a
 * label at each corner. onMeasure fixes the center and radii from the measured size, and onDraw
 * uses them, drawing only the circle until setData supplies a list. The number of corners comes
 * from count, which setData, setImageData and setCountPolygon each overwrite. drawImage and
 * drawRegion index the data list up to count, so count must not exceed that list's size.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.friends.data.RadarMapEntity;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

public class PolygonView extends View {

  //个数
  private int count = 5;
  //各顶点到中心点的距离
  private float radius;
  //View的宽度
  private float boundsWidth;
  //中心点
  private float centerX;
  private float centerY;

  /**
   * The proportion that reaches the polygon's edge; drawRegion scales each entry by radius /
   * maxValue.
   */
  private float maxValue = 5;
  //绘制多边形的画笔
  private Paint paint;
  //绘制字体的画笔
  private Paint textPaint;
  //绘制圆的画笔
  private Paint circlePaint;
  //绘制雷达区域的画笔
  private Paint valuePaint;


  private int polygonColor = Color.parseColor("#97dd4e");// 多边形边角颜色
  private int textColor = Color.parseColor("#99333333");//多边形文字颜色

  private int circleColor = Color.parseColor("#97dd4e");//覆盖部分颜色

  /**
   * Twice radius, set by onMeasure; used for the outer circle and the label positions.
   */
  private float bigRadius;//最大外半径


  private float textSize = AutoLayoutUtils.scaleSize(26);

  /**
   * Decoded into bitmaps once in init; setImageData swaps the list and count but does not decode
   * it again.
   */
  private List<Integer> imgIdList;

  private Bitmap[] bitmaps;

  private List<RadarMapEntity> radarMapList;

  public PolygonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PolygonView(Context context) {
    this(context, null);
  }

  private void init() {
    paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(polygonColor);
    paint.setStrokeWidth(AutoLayoutUtils.scaleSize(3));
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    textPaint = new Paint();
    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);
    textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    valuePaint = new Paint();
    valuePaint.setColor(circleColor);
    valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    valuePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    circlePaint = new Paint();
    circlePaint.setStyle(Paint.Style.STROKE);
    circlePaint.setColor(textColor);
    circlePaint.setStrokeWidth(AutoLayoutUtils.scaleSize(1));
    circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);


    imgIdList = new ArrayList<>();
    imgIdList.add(R.mipmap.icon_cantacts_speak_credit);
    imgIdList.add(R.mipmap.icon_contacts_straightforward);
    imgIdList.add(R.mipmap.icon_contacts_clever_mind);
    imgIdList.add(R.mipmap.icon_contacts_will_do_things);
    imgIdList.add(R.mipmap.icon_contacts_strong);

    bitmaps = new Bitmap[imgIdList.size()];
    for (int i = 0; i < imgIdList.size(); i++) {
      bitmaps[i] = BitmapFactory.decodeResource(getResources(), imgIdList.get(i));
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.drawCircle(centerX, centerY, bigRadius, circlePaint);
    if(radarMapList!=null){
      drawPolygon(canvas);
      drawLines(canvas);
      drawRegion(canvas);
      drawImage(canvas);
    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Uses the sizes from the measure specs rather than the measured size, so the result depends
    // on what the parent passes.
    float w = MeasureSpec.getSize(widthMeasureSpec);
    float h = MeasureSpec.getSize(heightMeasureSpec);
    //宽高为正时
    if (w > 0 && h > 0) {
      // The shorter side bounds the chart. For a 500 by 400 spec with no padding: boundsWidth is
      // 400, the center is (250, 200), radius is 400 / 5 = 80 and bigRadius is 160.
      boundsWidth = w <= h ? w : h;
      // The center is the middle of the padded content area on each axis.
      centerX = w - getPaddingLeft() - getPaddingRight();
      centerX = getPaddingLeft() + centerX / 2;
      centerY = h - getPaddingTop() - getPaddingBottom();
      centerY = getPaddingTop() + centerY / 2;
      radius = (boundsWidth - getPaddingLeft() - getPaddingRight()) / (5);
      bigRadius = 2 * radius;
    }
  }

  /**
   * 绘制正n边形
   *
   * @param canvas
   */
  private void drawPolygon(Canvas canvas) {
    Path path = new Path();
    path.reset();
    // Corners step by 360 / count degrees in integer math, starting straight up: count 5 gives 0,
    // 72, 144, 216 and 288, while count 7 gives steps of 51 rather than 51.43.
    for (int i = 0; i < count; i++) {
      if (i == 0) {
        path.moveTo(getX(360 / count * i, radius), getY(360 / count * i, radius));
      } else {
        path.lineTo(getX(360 / count * i, radius), getY(360 / count * i, radius));
      }
    }
    path.close();
    canvas.drawPath(path, paint);
  }

  /**
   * 绘制从正n边形顶点到中心点的连线
   *
   * @param canvas
   */
  private void drawLines(Canvas canvas) {
    Path path = new Path();
    path.reset();
    // Each spoke is its own subpath from a corner to the center, drawn with the same stroke paint
    // as the polygon.
    for (int i = 0; i < count; i++) {
      path.moveTo(getX(360 / count * i, radius), getY(360 / count * i, radius));
      path.lineTo(centerX, centerY);
    }
    path.close();
    canvas.drawPath(path, paint);
  }

  private void drawImage(Canvas canvas) {
    for (int i = 0; i < count; i++) {
      // Entries without a bitmap get no label; otherwise RadarLabel is given the bitmap, the
      // entry's dimensionality and the corner position on the outer circle.
      if(radarMapList.get(i).getBitmap()!=null) {
        RadarLabel imgLabel = new RadarLabel(radarMapList.get(i).getBitmap(),radarMapList.get(i).getDimensionality(),
            getX(360 / count * i, bigRadius),
            getY(360 / count * i, bigRadius), textPaint, textSize);
        imgLabel.draw(canvas);
      }
    }

  }

  /**
   * 绘制覆盖区域
   *
   * @param canvas
   */
  private void drawRegion(Canvas canvas) {
    Path path = new Path();
    float r = 0;
    valuePaint.setAlpha(255);
    // One unit of proportion in pixels; with radius 80 and maxValue 5, that is 16.
    r = radius / maxValue;
    for (int i = 0; i < count; i++) {
      float current = 0;
      // A proportion equal to maxValue stays at the edge, and any other is taken modulo maxValue:
      // with maxValue 5, 3 stays 3, 7 becomes 2 and 10 becomes 0.
      current=radarMapList.get(i).getProportion()!=maxValue?radarMapList.get(i).getProportion()%maxValue:maxValue;
      if (i == 0) {
        path.moveTo(getX(360 / count * i, r * (current)),
            getY(360 / count * i, r * (current)));
      } else {
        path.lineTo(getX(360 / count * i, r * (current))
            , getY(360 / count * i, r * (current)));
      }

      // Each corner also gets a solid dot of scaled radius 6, drawn at full alpha.
      canvas.drawCircle(getX(360 / count * i, r * (current)), getY(360 / count * i, r * (current))
          , AutoLayoutUtils.scaleSize(6), valuePaint);
    }
    // Repeats the first corner before closing, falling back to maxValue when the list is empty.
    float current = maxValue;
    if(radarMapList.size()>0){
      current=radarMapList.get(0).getProportion()!=maxValue?radarMapList.get(0).getProportion()%maxValue:maxValue;
    }


    path.lineTo(getX(0, r * (current)),
        getY(0, r * (current)));
    path.close();
    // The fill is drawn at alpha 150, then alpha returns to 255 so the dots on the next draw are
    // solid.
    valuePaint.setAlpha(150);
    canvas.drawPath(path, valuePaint);
    valuePaint.setAlpha(255);
  }

  /**
   * 根据角度和半径，计算出点的坐标
   *
   * @param angle 相对正上方的角度
   * @param r 点到中心点的距离
   * @return 点的x坐标
   */
  private float getX(float angle, float r) {
    // Adding 270 degrees makes angle 0 point straight up in screen coordinates, where y grows
    // downward, and angles then run clockwise; at angle 0 the point is (centerX, centerY - r).
    return (float) (centerX + r * (Math.cos((270 + angle) * Math.PI / 180)));
  }

  private float getY(float angle, float r) {
    return (float) (centerY + r * Math.sin((270 + angle) * Math.PI / 180));
  }

  /**
   * count follows the new list's size when the list is not null; a null list is stored but count
   * is kept.
   */
  public void setImageData(List<Integer> imgIdList) {
    this.imgIdList = imgIdList;
    if (imgIdList != null)
      count = imgIdList.size();
    invalidate();
  }
  /**
   * A null list is ignored; otherwise count becomes its size and a redraw is requested.
   */
  public void setData(List<RadarMapEntity> radarMapList) {
     if(radarMapList!=null){
       this.radarMapList=radarMapList;
       if (this.radarMapList != null)
         count = this.radarMapList.size();
       invalidate();
     }

  }

  /**
   * No invalidate here, so the new maximum shows only at the next redraw.
   */
  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
  }

  /**
   * Sets the corner count directly, without checking it against the data list's size.
   */
  public void setCountPolygon(int count) {
    this.count = count;
    invalidate();
  }
}
