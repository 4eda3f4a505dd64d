/*
 * Drives the face-capture screen's background. It binds a full-screen background view and a
 * circular frame view, and colors both views from hex strings. It resets both views to white when
 * no face is detected. It passes certain numeric events to the presenter's frame skipper, whose
 * count and color queue it resets or feeds. bindViews must run first, because the color methods do
 * nothing while either view is null.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.group.ZFaceGroupActivity;
import com.alipay.zoloz.zface.ui.ZFaceActivity;
import com.drabelio.builder.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public final class ZFaceBackgroundController extends ZFaceViewController {
  public View fullBgView;
  public View  circleFrameView;

  @Override
  public final void setBackgroundColorHex(String colorHex) {
      // If either view is unbound, the call returns without changing any color.
      if (this.fullBgView != null && this.circleFrameView != null) {
          boolean empty = TextUtils.isEmpty(colorHex);
          // Opaque white is used when the hex string is empty or cannot be parsed.
          int color = Color.WHITE;
          if (!empty) {
              try {
                  color = Color.parseColor(colorHex);
              } catch (Throwable ignored) {
              }
          }

          this.fullBgView.setBackgroundColor(color);
          this.circleFrameView.setBackgroundColor(color);
      }
  }

  @Override
  public final void bindViews(ZFaceGroupActivity activity) {
    // Both views come from the activity's layout by id and are null if the layout lacks them.
    this.fullBgView = activity.findViewById(R.id.full_bg);
    this.circleFrameView = activity.findViewById(R.id.zface_circle_framelayout);
  }

  @Override
  public final void onEvent(int event, Map map) {
        BioLog.d("TAG", "route|onEvent:" + event);
        // Only events -16, -15, -11 and -10 reach the frame skipper, and all other events are only
        // logged. Event -10 passes this check but matches none of the branches below, so it
        // changes nothing.
        if (event == -16 || event == -15 || event == -11 || event == -10) {
            // The presenter is cast to FaceCollectTask. Nothing happens when it has no frame
            // skipper.
            FrameSkipper controller = ((FaceCollectTask) this.presenter).frameSkipper;
            if (controller == null) {
                return;
            }
            LinkedBlockingQueue queue = controller.queue;
            if (event == -16) {
                // Event -16 resets the count and drops all queued colors, but leaves the page
                // color as it is.
                controller.count = 0;
                queue.clear();
            } else if (event != -15) {
                if (event == -11) {
                    BioLog.d(FrameSkipper.TAG, "onActionEnd: + mPhotinusAddCount: " + 0);
                    try {
                        new HashMap().put("frames", String.valueOf(0));
                        controller.task.getClass();
                    } catch (Throwable unused) {
                    }
                    // Event -11 resets the count and queue like -16, then also calls
                    // changePageColor with null.
                    controller.count = 0;
                    queue.clear();
                    controller.page.changePageColor(null);
                }
            } else {
                // Event -15 reads the map's "result" entry as a color string. A null or empty
                // color is neither queued nor applied to the page.
                String color = (String) map.get("result");
                try {
                    HashMap hashMap = new HashMap();
                    hashMap.put("photinusColor", color);
                    controller.task.getClass();
                } catch (Throwable unused2) {
                }
                if (!TextUtils.isEmpty(color)) {
                    queue.offer(color);
                    controller.page.changePageColor(color);
                    BioLog.d(FrameSkipper.TAG, "onPhotinusStart,  mPhotinusColorToUpdate: " + color);
                }
            }
        }
    }

  @Override
  public final void onFrameState(FrameStateData data) {
      // Top tips are updated for every frame whose uiDesState is not 1, whatever the face state.
      if (data.uiDesState != 1) {
          ((ZFaceActivity) this.activity).setZfaceTopTips(data);
      }

      // With no face detected, both views revert to opaque white.
      if (!data.tgFaceState.hasFace) {
          if (this.fullBgView != null && this.circleFrameView != null) {
              this.fullBgView.setBackgroundColor(Color.WHITE);
              this.circleFrameView.setBackgroundColor(Color.WHITE);
          }
      }

  }
}
