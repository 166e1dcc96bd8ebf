/*
 * Compile-time view of the platform's PopupWindow, as the SDK's android.jar shows it. The build
 * compiles against Robolectric's android-all, whose PopupWindow also has the hidden
 * showAtLocation(IBinder, int, int, int); next to it, showAtLocation(findViewById(..), ..) with the
 * generic findViewById is ambiguous. This class is only on the compiler's path and is removed
 * from the output after compiling (pom.xml), so the app runs on the platform's own PopupWindow.
 */
package android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class PopupWindow {
    public PopupWindow() {
    }

    public PopupWindow(Context context) {
    }

    public void setContentView(View contentView) {
    }

    /**
     * This stub gives null; the platform returns the view given to setContentView.
     */
    public View getContentView() {
        return null;
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void setFocusable(boolean focusable) {
    }

    public void setOutsideTouchable(boolean touchable) {
    }

    public void setBackgroundDrawable(Drawable background) {
    }

    public void setClippingEnabled(boolean enabled) {
    }

    public boolean isShowing() {
        return false;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
    }

    public void showAsDropDown(View anchor) {
    }

    public void dismiss() {
    }
}
