// Stand-in for akexorcist LocalizationActivity 1.2.x (not served here).
package com.akexorcist.localizationactivity.core;

public interface OnLocaleChangedListener {
    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
