/*
 * A click handler that empties the altitude, temperature and humidity inputs and the result views
 * of the airLite activity it was built with.
 */
package com.Renrilin.Lite;

import android.view.View;

final class ClearFieldsListener implements View.OnClickListener {

    /**
     * Kept so that onClick can reach the activity's views.
     */
    final airLite activity;
    ClearFieldsListener(airLite activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.altitudeInput.setText("");
        activity.barometricPressureView.setText("");
        activity.atmosphericPressureView.setText("");
        activity.dryBulbInput.setText("");
        activity.wetBulbInput.setText("");
        activity.humidityInput.setText("");
        activity.humidityRatioView.setText("");
        activity.specificVolumeView.setText("");
        activity.enthalpyView.setText("");
        activity.densityView.setText("");
        activity.vaporPressureView.setText("");
        activity.dewPointView.setText("");
    }
}
