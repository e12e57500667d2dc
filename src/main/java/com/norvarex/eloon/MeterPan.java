/*
 * A gauge view that draws a dial bitmap with a pointer bitmap rotated over it on its own drawing
 * surface. When the surface is created, both images are decoded, the dial and pointer are centred
 * horizontally, and one frame is drawn through paintDraw, which calls drawMeter. Later value
 * changes are stored by setMeterValue only; the pointer moves on screen only when paintDraw is
 * called again. Images and pointer offset must be set before the surface exists, because they are
 * read only in surfaceCreated.
 */
package com.norvarex.eloon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MeterPan extends SurfaceView implements SurfaceHolder.Callback, Runnable{
    private Canvas mCanvas;
    private Paint mPaint;
    private Bitmap mMeter;  //仪表盘背景图片对象
    private Bitmap mPointer;    //仪表盘指针图片对象

    /**
     * Used directly as the rotation in degrees passed to Canvas.rotate, so 90 turns the pointer a
     * quarter turn clockwise.
     */
    public int mValue = 0;   //当前仪表盘指针指向的角度位置
    private int mParentH, mParentW;    //控件的高度和宽度

    private Rect mBackRect; //绘图矩形
    private int mMeterImage = R.drawable.meter_background;  //背景图片代号
    private int mPointerImage = R.drawable.meter_pointer;   //指针图片代号
    private int mMeterX, mMeterY, mPointerX, mPointerY;

    private int mOffsetX = 0, mOffsetY = 0; //指针图偏移量，单位：像素（Pixel）。调第一个参数使指针左右偏移，调第二个参数使指针上下偏移。

    private int mBackColor = Color.TRANSPARENT; //背景颜色
    private SurfaceHolder mHolder;

    //--Constructor {Start}----------------------------------------------------------------------------------------------
    public MeterPan(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mHolder = this.getHolder();
        this.mHolder.addCallback(this);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(16);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
    //--Constructor {End}------------------------------------------------------------------------------------------------

    //--绘图函数
    public void paintDraw(){
        try{
            // Locks only the full-view rectangle built in surfaceCreated; the colour fill clears
            // the previous pointer before redrawing.
            this.mCanvas = this.mHolder.lockCanvas(mBackRect);
            this.mCanvas.drawColor(mBackColor);
            drawMeter();
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Runs even after a drawing error so the locked canvas is always released and posted.
            this.mHolder.unlockCanvasAndPost(mCanvas);
        }
    }

    //--绘制仪表盘及指针
    public void drawMeter()
    {
        mCanvas.drawBitmap(mMeter, mMeterX, mMeterY, mPaint);
        // save/restore limits the rotation to the pointer, so the next frame's dial is drawn
        // unrotated.
        mCanvas.save();
        // Pivots on the pointer bitmap's centre: a 40x200 pointer at (220,75) turns about
        // (240,175).
        mCanvas.rotate(mValue, mPointerX + (mPointer.getWidth()/2), mPointerY + (mPointer.getHeight()/2));
        mCanvas.drawBitmap(mPointer, mPointerX, mPointerY, mPaint);
        mCanvas.restore();
    }
    //--绘制图片函数{End}-------------------------------------------------------------------------------------------------

    @Override
    public void run() {
    }

    //--get & set {Start}-------------------------------------------------------------------------------------------------
    //----获取仪表盘当前读数
    public int getMeterValue(){
        return this.mValue;
    }

    //----设置仪表盘当前读数
    public void setMeterValue(int meterValue){
        // Stores only; callers must call paintDraw to show the new reading.
        this.mValue = meterValue;
    }

    //----设置仪表盘图片
    public void setMeterImages(int meterImage, int pointerImage)
    {
        this.mMeterImage = meterImage;
        this.mPointerImage = pointerImage;
    }

    //----设置指针偏移量
    public void setPointerOffset(int offsetX, int offsetY)
    {
        this.mOffsetX = offsetX;
        this.mOffsetY = offsetY;
    }

    //----设置背景颜色
    public void setBackColor(int colorValue){
        this.mBackColor = colorValue;
    }
    //--get & set {End}---------------------------------------------------------------------------------------------------

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.mMeter = BitmapFactory.decodeResource(getResources(), this.mMeterImage);
        this.mPointer = BitmapFactory.decodeResource(getResources(), this.mPointerImage);
        this.mParentH = this.getHeight();
        this.mParentW = this.getWidth();
        this.mBackRect = new Rect(0, 0, mParentW, mParentH);
        // Centres the dial: view width 480 and dial width 300 give x = 90; y is a quarter of the
        // dial height, e.g. 75 for a 300-high dial.
        this.mMeterX = (mParentW - this.mMeter.getWidth()) / 2;
        this.mMeterY = this.mMeter.getHeight() / 4;
        // The pointer is centred the same way, then shifted by the offsets, and shares the dial's
        // top edge before mOffsetY.
        this.mPointerX = ((mParentW - this.mPointer.getWidth()) / 2) + this.mOffsetX;
        this.mPointerY = this.mMeterY + this.mOffsetY;
        this.paintDraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
