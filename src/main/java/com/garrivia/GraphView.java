/*
 * Draws a pH titration curve into an off-screen bitmap, then copies that bitmap onto the surface.
 * The surface callbacks rebuild the bitmap at the Screen size and call drawAxes. drawAxes lays out
 * the volume and pH grid and stores the scale it chose (phStep, gridMaxVolume, initialPh,
 * finalPh), then calls computeCurve, drawBands and drawCurve in that order, because the last two
 * read those values and owner.phValues. computeCurve finds the pH at 201 added volumes by solving
 * residual for hydrogen ion concentration with Newton's method. Layout numbers live in the owner
 * titr object, and results live in static titr fields.
 */
package com.garrivia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.MathFunctions;
import app.table.TitrationConstants;
import app.theme.ColorPaletteView;
import display.Screen;

/**
 * Registers itself as the holder callback each time the size or surface changes, so those
 * callbacks drive the redraws shown here.
 */
final class GraphView extends SurfaceView
  implements SurfaceHolder.Callback
{
  /**
   * Set true by surfaceChanged; surfaceCreated clears it unless keepFrame is true.
   */
  boolean ready = false;
  public boolean keepFrame = false;
  public boolean visible = true;
  SurfaceHolder holder; 
  /**
   * Off-screen canvas bound to bitmap; all drawing targets it before drawToSurface copies the
   * result.
   */
  Canvas canvas; 
  Bitmap bitmap;
  Context context;
  final titr owner;

  public GraphView(titr titration, Context context1)
  {
    super(context1);
    owner = titration;
    context = context1;
    canvas = new Canvas();
  }

  // Balance function whose root in d is the hydrogen ion concentration of the mixture
  private double residual(double d)
  {
    // 1.0E-14 is the water ion product, which gives the hydroxide concentration for hydrogen ion
    // concentration d.
    double hydroxide = 1.0E-14D / d;
    double baseFraction = 0.0D;
    // Only 1 or 2 base groups are modelled; any other count leaves baseFraction at 0 and drops the base
    // term. extraKs starts at index 1.
    switch(owner.baseCount)
    {
    case 1:
      // One-step base: the protonated fraction is d/(K+d), e.g. K = 1e-9 and d = 1e-9 give 0.5.
      baseFraction = d / (titr.extraKs[1] + d);
      break;

    case 2:
      // Two-step base: the singly and doubly protonated forms count once and twice, giving the
      // mean number of protons held per base molecule.
      double denominator = d * d + titr.extraKs[1] * d + titr.extraKs[1] * titr.extraKs[2];
      baseFraction = titr.extraKs[1] * d / denominator + 2D * d * d / denominator;
      break;
    }
    // Positive charges minus hydroxide: the protonated base fraction scaled by the base
    // concentration after mixing, plus hydrogen ion.
    double charge = baseFraction * titr.mixedBaseConcentration + d - hydroxide;
    double acidConcentration = titr.mixedAcidConcentration;
    double acidCharge = 0.0D;
    // acidCharge is the mean charge released per acid molecule for 1 to 3 dissociation steps; any other
    // count gives 0.
    switch(owner.acidCount)
    {
    case 1:
      // One-step acid: the dissociated fraction is K/(K+d), e.g. K = 1e-5 at d = 1e-5 gives 0.5.
      acidCharge = titr.acidKs[1] / (titr.acidKs[1] + d);
      break;

    case 2:
      // Two-step acid: each dissociated form is weighted by its charge, 1 or 2, over the sum of
      // all three forms.
      acidCharge = (titr.acidKs[1] * d + titr.acidKs[1] * titr.acidKs[2] * 2D) / (d * d + titr.acidKs[1] * d + titr.acidKs[1] * titr.acidKs[2]);
      break;

    case 3:
      // Three steps: the same weighting, with charges 1 to 3 over four forms.
      acidCharge = (titr.acidKs[1] * d * d + titr.acidKs[1] * titr.acidKs[2] * 2D * d + 3D * titr.acidKs[1] * titr.acidKs[2] * titr.acidKs[3]) / (d * d * d + titr.acidKs[1] * d * d + titr.acidKs[1] * titr.acidKs[2] * d + titr.acidKs[1] * titr.acidKs[2] * titr.acidKs[3]);
      break;
    }
    // The result is zero at charge balance and grows with d, so a positive value means d lies
    // above the root.
    charge -= acidCharge * acidConcentration;
    return charge;
  }

  /**
   * Copies the whole bitmap to the surface. An exception while locking or drawing is printed and
   * dropped, and the canvas is posted only if one was obtained.
   */
  private void drawToSurface()
  {
    Canvas canvas1 = null;
    try
    {
      canvas1 = holder.lockCanvas(null);
      canvas1.drawBitmap(bitmap, 0.0F, 0.0F, owner.paint);
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      if(holder != null && canvas1 != null)
        holder.unlockCanvasAndPost(canvas1);
    }
  }

  /**
   * Clears the screen, draws the title and both grids with their labels, and stores the chosen
   * scale before the curve is computed and drawn; Screen must already hold the current size.
   */
  private void drawAxes(Canvas canvas1)
  {
    // axisY is the pixel row of the volume axis, one text line plus FittingToolHelp.barHeight
    // above the bottom edge.
    owner.axisY = Screen.height - owner.lineHeight - FittingToolHelp.barHeight;
    // Plot width is the screen width less the width of the text 13.
    owner.columnWidth = Screen.width - owner.paint.measureText("13");
    // Plot height in pixels is one pixel and one text line less than axisY; the pH rows are spread
    // over it.
    owner.yBaseline = Screen.height - 1.0F - 2.0F * owner.lineHeight - FittingToolHelp.barHeight;
    owner.paint.setColor(ColorPaletteView.instance.whiteAzure);
    canvas1.drawRect(0.0F, 0.0F, Screen.width, Screen.height, owner.paint);
    owner.phStep = 0.0D;
    double d = titr.maxPh - titr.minPh;
    String s1 = TitrationConstants.pHVsVolumeLabels[LayoutHelper.languageIndex];
    Float float1 = Float.valueOf(Screen.width - owner.paint.measureText(s1));
    // Centres the title; a title wider than the screen starts at x 0.
    Float float2 = Float.valueOf(float1.floatValue() < 0.0F ? 0.0F : float1.floatValue() / 2.0F);
    owner.paint.setColor(ColorPaletteView.instance.greenDarkSeaGreen);
    canvas1.drawText(s1, float2.floatValue(), owner.ascentPx + 0, owner.paint);
    // The volume step follows a 1-2-5 sequence picked from maxVolume, e.g. 25 falls in (20, 50]
    // and gets 5. Any value up to 0.1, zero or negative included, gets 0.01.
    double d1 = 0.0D;
    if(titr.maxVolume <= 0.1D)
      d1 = 0.01D;
    if(titr.maxVolume > 0.1D && titr.maxVolume <= 0.2D)
      d1 = 0.02D;
    if(titr.maxVolume > 0.2D && titr.maxVolume <= 0.5D)
      d1 = 0.05D;
    if(titr.maxVolume > 0.5D && titr.maxVolume <= 1.0D)
      d1 = 0.1D;
    if(titr.maxVolume > 1.0D && titr.maxVolume <= 2D)
      d1 = 0.20000000000000001D;
    if(titr.maxVolume > 2D && titr.maxVolume <= 5D)
      d1 = 0.5D;
    if(titr.maxVolume > 5D && titr.maxVolume <= 10D)
      d1 = 1.0D;
    if(titr.maxVolume > 10D && titr.maxVolume <= 20D)
      d1 = 2D;
    if(titr.maxVolume > 20D && titr.maxVolume <= 50D)
      d1 = 5D;
    if(titr.maxVolume > 50D)
      d1 = 10D;
    // A pH span of 7 or more gets whole-unit rows; a narrower span gets half-unit rows.
    if(d >= 7D)
      owner.phStep = 1.0D;
    else
      owner.phStep = 0.5D;
    // Interval count, e.g. maxVolume 25 with step 5 gives 5 intervals of columnWidth / 5 pixels
    // each.
    int i = MathFunctions.toInt(titr.maxVolume / d1);
    double d2 = (double)owner.columnWidth / (double)i;
    for(int j = 0; j <= i; j++)
    {
      int k = MathFunctions.toInt((double)j * d2);
      owner.paint.setColor(ColorPaletteView.instance.blueLightSkyBlue);
      // Vertical gridline from rowHeight down to axisY, shifted right by twoDigitWidth to clear
      // the pH labels.
      canvas1.drawLine(k + owner.twoDigitWidth, owner.rowHeight, k + owner.twoDigitWidth, owner.axisY, owner.paint);
      double d3 = (double)j * d1;
      double d5;
      // Labels keep two decimals for volumes up to 0.5 and one decimal above that, and become
      // whole numbers once the step reaches 1.
      if(titr.maxVolume <= 0.5D)
        d5 = (double)MathFunctions.toInt(d3 * 100D) / 100D;
      else
        d5 = (double)MathFunctions.toInt(d3 * 10D) / 10D;
      String s3;
      if(d1 >= 1.0D)
        s3 = (new StringBuffer()).append((int)d5).toString();
      else
        s3 = String.valueOf(d5);
      Float float4 = Float.valueOf(owner.paint.measureText(s3) / 2.0F);
      owner.paint.setColor(ColorPaletteView.instance.black);
      // Centred under its gridline, one ascent below the axis row.
      canvas1.drawText(s3, ((float)k + owner.twoDigitWidth.floatValue()) - float4.floatValue(), owner.axisY.floatValue() + owner.ascentPx, owner.paint);
    }

    // Volume at the right edge of the grid; drawCurve scales x against this, so it can differ from
    // maxVolume when the step does not divide it.
    titr.gridMaxVolume = (double)i * d1;
    // Row count, e.g. pH 0 to 14 with step 1 gives 14 rows of yBaseline / 14 pixels each.
    int l = MathFunctions.toInt(d / owner.phStep);
    double d4 = (double)owner.yBaseline / (double)l;
    for(int i1 = 0; i1 <= l; i1++)
    {
      int j1 = MathFunctions.toInt((double)i1 * d4);
      owner.paint.setColor(ColorPaletteView.instance.blueLightSkyBlue);
      canvas1.drawLine(owner.twoDigitWidth, owner.axisY.floatValue() - (float)j1, Screen.width, owner.axisY.floatValue() - (float)j1, owner.paint);
      double d6 = titr.minPh + (double)i1 * owner.phStep;
      String s5;
      if(owner.phStep >= 1.0D)
        s5 = (new StringBuffer()).append((int)d6).toString();
      else
        s5 = String.valueOf(d6);
      Float float6 = Float.valueOf(owner.paint.measureText(s5));
      owner.paint.setColor(ColorPaletteView.instance.black);
      // Right-aligned to twoDigitWidth and raised half a line, so the text sits roughly centred on
      // its gridline.
      canvas1.drawText(s5, owner.twoDigitWidth.floatValue() - float6.floatValue(), ((owner.axisY.floatValue() - (float)j1) - owner.lineHeight.floatValue() / 2.0F) + owner.ascentPx, owner.paint);
    }

    titr.initialPh = titr.minPh;
    // pH of the top gridline; drawBands and drawCurve map pH onto y between initialPh and this
    // value.
    titr.finalPh = titr.minPh + (double)l * owner.phStep;
    computeCurve();
    // Bands go first so the curve is drawn over them.
    drawBands(canvas1);
    drawCurve(canvas1);
  }

  /**
   * Fills owner.phValues[0..200] with the pH after each of 201 equal additions from 0 to
   * titrantVolume, leaving the static mixing fields at the last point.
   */
  private void computeCurve()
  {
    // Volume per step, e.g. titrantVolume 20 gives 0.1.
    double d = titr.titrantVolume / 200D;
    // Base constants become conjugate acid constants through 1e-14 / K, with the two-step order
    // reversed so extraKs[1] comes from baseKs[2].
    if(owner.baseCount == 1)
      titr.extraKs[1] = 1.0E-14D / titr.baseKs[1];
    if(owner.baseCount == 2)
    {
      titr.extraKs[1] = 1.0E-14D / titr.baseKs[2];
      titr.extraKs[2] = 1.0E-14D / titr.baseKs[1];
    }
    double ad[] = owner.phValues;
    // phValues needs at least 201 slots.
    for(int i = 0; i <= 200; i++)
    {
      titr.addedVolume = (double)i * d;
      titr.totalVolume = titr.solutionVolume + titr.addedVolume;
      // isCalculated picks which solution is the acid and which is the base.
      // Both are diluted by the total volume.
      if(titr.isCalculated)
      {
        titr.mixedAcidConcentration = (titr.addedVolume * titr.titrantMolarity) / titr.totalVolume;
        titr.mixedBaseConcentration = (titr.solutionVolume * titr.solutionMolarity) / titr.totalVolume;
      } else
      {
        titr.mixedAcidConcentration = (titr.solutionVolume * titr.solutionMolarity) / titr.totalVolume;
        titr.mixedBaseConcentration = (titr.addedVolume * titr.titrantMolarity) / titr.totalVolume;
      }
      // Newton's method on residual() with a numerical derivative
      double hydrogen = 1.0000000000000001E-15D;
      double change = 1.0D;
      double ph = 7D;
      while(change > 0.00050000000000000001D) 
      {
        // The central difference uses a ±0.1% relative step around hydrogen.
        double next = hydrogen - residual(hydrogen) / ((residual(1.001D * hydrogen) - residual(0.999D * hydrogen)) / (0.002D * hydrogen));
        // Relative step size; the loop stops once it falls below 0.05%.
        change = Math.abs((next - hydrogen) / hydrogen);
        if(change < 0.00050000000000000001D)
        {
          // Dividing the natural log by ln 10 gives the base-10 pH, e.g. 1e-7 becomes 7.
          ph = -Math.log(next) / 2.3025850899999999D;
          break;
        }
        hydrogen = next;
      }
      ad[i] = ph;
    }

  }

  /**
   * Joins the 201 pH values into a polyline. Volume maps to x against gridMaxVolume and pH maps to
   * y between initialPh and finalPh, both clamped to the plot box.
   */
  private void drawCurve(Canvas canvas1)
  {
    Float float1 = Float.valueOf(0.0F);
    Float float2 = Float.valueOf(0.0F);
    Float float3 = Float.valueOf(0.0F);
    Float float4 = Float.valueOf(0.0F);
    double d = titr.titrantVolume / 200D;
    owner.paint.setColor(ColorPaletteView.instance.blue);
    for(int i = 0; i <= 200; i++)
    {
      // x of point i, e.g. when titrantVolume equals gridMaxVolume, point 200 lands at
      // twoDigitWidth + columnWidth.
      Float float5 = Float.valueOf(owner.twoDigitWidth.floatValue() + (float)MathFunctions.toInt((owner.columnWidth * i * d) / titr.gridMaxVolume));
      if(float5.floatValue() > owner.twoDigitWidth.floatValue() + owner.columnWidth)
        float5 = Float.valueOf(owner.twoDigitWidth.floatValue() + owner.columnWidth);
      // y: initialPh maps to yBaseline + rowHeight at the bottom, and finalPh maps to rowHeight at
      // the top.
      Float float6 = Float.valueOf((owner.yBaseline.floatValue() + owner.rowHeight) - (float)MathFunctions.toInt((owner.phValues[i] - titr.initialPh) * owner.yBaseline.floatValue() / (titr.finalPh - titr.initialPh)));
      if(float6.floatValue() < owner.rowHeight)
        float6 = Float.valueOf(owner.rowHeight);
      if(float6.floatValue() > owner.yBaseline.floatValue() + owner.rowHeight)
        float6 = Float.valueOf(owner.yBaseline.floatValue() + owner.rowHeight);
      // Point 0 only sets the starting position; each later point draws one segment from the
      // previous point.
      if(i != 0)
        canvas1.drawLine(float3.floatValue(), float4.floatValue(), float5.floatValue(), float6.floatValue(), owner.paint);
      float3 = float5;
      float4 = float6;
    }

  }

  /**
   * Draws a band at pH tempValue for selectedIndex 1 to 9, and a label taken from lastMessage for
   * any nonzero index; other indexes draw no band.
   */
  private void drawBands(Canvas canvas1)
  {
    double d = MathFunctions.toInt((titr.maxPh - titr.minPh) / owner.phStep);
    double d2 = (double)owner.yBaseline.floatValue() / d;
    // Row of the top pH gridline, about axisY minus yBaseline.
    Float float1 = Float.valueOf(owner.axisY.floatValue() - (float)MathFunctions.toInt(d * d2));
    double d4 = (double)(float1.floatValue() - owner.axisY.floatValue()) / (titr.finalPh - titr.minPh) * titr.tempValue;
    // Linear pH-to-pixel mapping that puts minPh at axisY. i is the row for pH tempValue.
    int i = MathFunctions.toInt(((double)owner.axisY.floatValue() * titr.finalPh - (double)float1.floatValue() * titr.minPh) / (titr.finalPh - titr.minPh) + d4);
    // Band height is one and a half pH rows, drawn upward from row i one pixel line at a time.
    int j = MathFunctions.toInt(1.5D * d2);
    // Colours: 1 is orange, 3 is green, 4 and 6 are red, and 2, 5, 7, 8 and 9 are blue.
    switch(titr.selectedIndex)
    {
    default:
      break;

    case 1:
      for(int k = 0; k < j; k++)
      {
        owner.paint.setColor(ColorPaletteView.instance.orange);
        canvas1.drawLine(owner.twoDigitWidth, i - k, Screen.width, i - k, owner.paint);
      }

      break;

    case 2:
      int i1 = 0;
      do
      {
        if(i1 >= j)
          break;
        owner.paint.setColor(ColorPaletteView.instance.blue);
        canvas1.drawLine(owner.twoDigitWidth, i - i1, Screen.width, i - i1, owner.paint);
        i1++;
      } while(true);
      break;

    case 3:
      int j1 = 0;
      do
      {
        if(j1 >= j)
          break;
        owner.paint.setColor(ColorPaletteView.instance.green);
        canvas1.drawLine(owner.twoDigitWidth, i - j1, Screen.width, i - j1, owner.paint);
        j1++;
      } while(true);
      break;

    case 4:
      int k1 = 0;
      do
      {
        if(k1 >= j)
          break;
        owner.paint.setColor(ColorPaletteView.instance.red);
        canvas1.drawLine(owner.twoDigitWidth, i - k1, Screen.width, i - k1, owner.paint);
        k1++;
      } while(true);
      break;

    case 5:
      int l1 = 0;
      do
      {
        if(l1 >= j)
          break;
        owner.paint.setColor(ColorPaletteView.instance.blue);
        canvas1.drawLine(owner.twoDigitWidth, i - l1, Screen.width, i - l1, owner.paint);
        l1++;
      } while(true);
      break;

    case 6:
      int i2 = 0;
      do
      {
        if(i2 >= j)
          break;
        owner.paint.setColor(ColorPaletteView.instance.red);
        canvas1.drawLine(owner.twoDigitWidth, i - i2, Screen.width, i - i2, owner.paint);
        i2++;
      } while(true);
      break;

    case 7:
      int j2 = 0;
      do
      {
        if(j2 >= j)
          break;
        owner.paint.setColor(ColorPaletteView.instance.blue);
        canvas1.drawLine(owner.twoDigitWidth, i - j2, Screen.width, i - j2, owner.paint);
        j2++;
      } while(true);
      break;

    case 8:
      int k2 = 0;
      do
      {
        if(k2 >= j)
          break;
        owner.paint.setColor(ColorPaletteView.instance.blue);
        canvas1.drawLine(owner.twoDigitWidth, i - k2, Screen.width, i - k2, owner.paint);
        k2++;
      } while(true);
      break;

    case 9:
      int l2 = 0;
      do
      {
        if(l2 >= j)
          break;
        owner.paint.setColor(ColorPaletteView.instance.blue);
        canvas1.drawLine(owner.twoDigitWidth, i - l2, Screen.width, i - l2, owner.paint);
        l2++;
      } while(true);
      break;
    }
    // lastMessage must contain a comma, since the scan below stops only there.
    if(titr.selectedIndex != 0)
    {
      owner.paint.setColor(ColorPaletteView.instance.whiteWhite);
      String s2 = titr.lastMessage;
      String s3 = "";
      int i3 = 0;
      // The label is the part of the message before the first comma
      do
      {
        if(s2.charAt(i3) == ',')
          break;
        s3 = (new StringBuilder(String.valueOf(s3))).append(s2.charAt(i3)).toString();
        i3++;
      } while(true);
      // Starts at the plot's left edge, centred vertically in the band from i - j to i.
      canvas1.drawText(s3, owner.twoDigitWidth.floatValue(), (i - j) + ((float)j - owner.lineHeight.floatValue()) / 2.0F + owner.ascentPx, owner.paint);
    }
  }

  /**
   * Stores the new size in the shared Screen and reallocates the ARGB_8888 bitmap at 4
   * bytes per pixel; for example, 480×800 takes 1,536,000 bytes.
   */
  @Override
  public final void onSizeChanged(int i, int j, int k, int l)
  {
    Screen.width = i;
    Screen.height = j;
    bitmap = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, android.graphics.Bitmap.Config.ARGB_8888);
    canvas.setBitmap(bitmap);
    holder = getHolder();
    holder.addCallback(this);
    super.onSizeChanged(i, j, k, l);
  }

  /**
   * Takes the new surface size, marks the view ready and redraws into a fresh bitmap.
   */
  @Override
  public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
  {
    Screen.width = j;
    Screen.height = k;
    bitmap = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, android.graphics.Bitmap.Config.ARGB_8888);
    canvas.setBitmap(bitmap);
    holder = getHolder();
    holder.addCallback(this);
    ready = true;
    drawAxes(canvas);
    drawToSurface();
  }

  /**
   * Reuses the Screen size already stored, since this callback gets no size; ready drops to false
   * unless keepFrame is set.
   */
  @Override
  public final void surfaceCreated(SurfaceHolder surfaceholder)
  {
    bitmap = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, android.graphics.Bitmap.Config.ARGB_8888);
    canvas.setBitmap(bitmap);
    holder = getHolder();
    holder.addCallback(this);
    if(!keepFrame)
      ready = false;
    drawAxes(canvas);
    drawToSurface();
  }

  /**
   * Left empty; drawing starts only from the create and change callbacks.
   */
  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceholder)
  {
  }
}
