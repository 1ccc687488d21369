/*
 * Video view that resumes playback when its window becomes visible and pauses it when the window
 * is hidden.
 */
package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class FCVideoView
  extends VideoView
{
  public FCVideoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  public final void finalize()
    throws Throwable
  {
    super.finalize();
  }
  
  @Override
  public final void onAttachedToWindow()
  {
    super.onAttachedToWindow();
  }
  
  @Override
  public final void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
  }
  
  @Override
  public final void onWindowVisibilityChanged(int visibility)
  {
    super.onWindowVisibilityChanged(visibility);
    // Super runs first so VideoView handles the visibility change before playback is toggled;
    // VISIBLE resumes, and INVISIBLE or GONE pauses.
    if (visibility == View.VISIBLE) {
      resume();
    } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
      pause();
    }
  }
}
