package com.priletix.horoscope.Activity;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.priletix.horoscope.DemoBase;
import com.priletix.horoscope.R;
import com.priletix.horoscope.RadarMarkerView;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.onesignal.OSSubscriptionObserver;
import java.util.Calendar;

/**
 * Activity showing four scores (physical, emotional, intellectual, social) as progress bars with
 * text and as a radar chart.
 */
public class ReadHoroscope extends DemoBase implements OnLocaleChangedListener, TextToSpeech.OnUtteranceCompletedListener, OSSubscriptionObserver {
    Integer id=0;
    int physical,emotional,intellectual,social;

    ProgressBar progressBar,progressBar1,progressBar2,progressBar3;
    TextView txtProgress,txtProgress1,txtProgress2,txtProgress3;
    private RadarChart chart;
    ImageButton top_today;



    /**
     * Sets the header button to the drawable for today's day of month, using the device's default
     * time zone. Each branch uses index day minus one, so the 15th shows SharedData.day[14].
     * SharedData.day therefore needs at least 31 entries.
     */
    private void changeTodayYellow() {
        int daycurrent = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (daycurrent == 1) {
            top_today.setBackgroundResource(SharedData.day[0]);
        }else if (daycurrent == 2)
        {
            top_today.setBackgroundResource(SharedData.day[1]);
        }else if (daycurrent == 3)
        {
            top_today.setBackgroundResource(SharedData.day[2]);
        }else if (daycurrent == 4)
        {
            top_today.setBackgroundResource(SharedData.day[3]);
        }else if (daycurrent == 5)
        {
            top_today.setBackgroundResource(SharedData.day[4]);
        }else if (daycurrent == 6)
        {
            top_today.setBackgroundResource(SharedData.day[5]);
        }else if (daycurrent == 7)
        {
            top_today.setBackgroundResource(SharedData.day[6]);
        }else if (daycurrent == 8)
        {
            top_today.setBackgroundResource(SharedData.day[7]);
        }else if (daycurrent == 9)
        {
            top_today.setBackgroundResource(SharedData.day[8]);
        }else if (daycurrent == 10)
        {
            top_today.setBackgroundResource(SharedData.day[9]);
        }else if (daycurrent == 11)
        {
            top_today.setBackgroundResource(SharedData.day[10]);
        }else if (daycurrent == 12)
        {
            top_today.setBackgroundResource(SharedData.day[11]);
        }else if (daycurrent == 13)
        {
            top_today.setBackgroundResource(SharedData.day[12]);
        }else if (daycurrent == 14)
        {
            top_today.setBackgroundResource(SharedData.day[13]);
        }else if (daycurrent == 15)
        {
            top_today.setBackgroundResource(SharedData.day[14]);
        }else if (daycurrent == 16)
        {
            top_today.setBackgroundResource(SharedData.day[15]);
        }else if (daycurrent == 17)
        {
            top_today.setBackgroundResource(SharedData.day[16]);
        }else if (daycurrent == 18)
        {
            top_today.setBackgroundResource(SharedData.day[17]);
        }else if (daycurrent == 19)
        {
            top_today.setBackgroundResource(SharedData.day[18]);
        }else if (daycurrent == 20)
        {
            top_today.setBackgroundResource(SharedData.day[19]);
        }else if (daycurrent == 21)
        {
            top_today.setBackgroundResource(SharedData.day[20]);
        }else if (daycurrent == 22)
        {
            top_today.setBackgroundResource(SharedData.day[21]);
        }else if (daycurrent == 23)
        {
            top_today.setBackgroundResource(SharedData.day[22]);
        }else if (daycurrent == 24)
        {
            top_today.setBackgroundResource(SharedData.day[23]);
        }else if (daycurrent == 25)
        {
            top_today.setBackgroundResource(SharedData.day[24]);
        }else if (daycurrent == 26)
        {
            top_today.setBackgroundResource(SharedData.day[25]);
        }else if (daycurrent == 27)
        {
            top_today.setBackgroundResource(SharedData.day[26]);
        }else if (daycurrent == 28)
        {
            top_today.setBackgroundResource(SharedData.day[27]);
        }else if (daycurrent == 29)
        {
            top_today.setBackgroundResource(SharedData.day[28]);
        }else if (daycurrent == 30)
        {
            top_today.setBackgroundResource(SharedData.day[29]);
        }else if (daycurrent == 31)
        {
            top_today.setBackgroundResource(SharedData.day[30]);
        }
    }

    /**
     * Arguments map in order to progressBar to progressBar3 and txtProgress to txtProgress3. Each
     * bar and its label get the same value.
     */
    private void progresslayout(int kit1,int kit2,int kit3,int kit4) {

        progressBar.setProgress(kit1);
        // Appending "" turns the int into text. TextView.setText(int) would treat the number as a
        // string resource id instead.
        txtProgress.setText(kit1+"");
        progressBar1.setProgress(kit2);
        txtProgress1.setText(kit2+"");
        progressBar2.setProgress(kit3);
        txtProgress2.setText(kit3+"");
        progressBar3.setProgress(kit4);
        txtProgress3.setText(kit4+"");


    }

    /**
     * Must run after the content view is set. Otherwise findViewById returns null and the next
     * line throws.
     */
    private void radar_chart_layout() {

        //CHART FORMATTING FOR RADAR CHART
        chart = findViewById(R.id.radarChart);
        chart.getDescription().setEnabled(false); //REMOVE DESCRIPTION
        chart.animateXY(1400, 1400); //ANIMATE RADAR BEFORE SHOWING

        chart.setWebLineWidth(1f);
        chart.setWebColor(Color.LTGRAY);
        chart.setWebLineWidthInner(1f);
        chart.setWebColorInner(Color.LTGRAY);
        chart.setWebAlpha(100);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // Reads the four score fields as they are now. They must be assigned before this method
        // runs, or the chart plots their default of 0.
        setData(physical,emotional,intellectual,social); //POPULATE CHART




        //XAxis = LABELS AROUND THE WEB
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new ValueFormatter() {

            // The labels are resolved once, in the locale active when the formatter is created. A
            // later locale change only shows up if this method runs again.
            private final String[] mActivities = new String[]{

                    getString(R.string.lcl_Physical),
                    getString(R.string.lcl_Emotional),
                    getString(R.string.lcl_Intellectual),
                    getString(R.string.lcl_Social),
                    getString(R.string.lcl_average)};

            @Override
            public String getFormattedValue(float value) {
                // The cast applies before the modulo, so positions wrap over the five labels. For
                // example, 6.0 gives 6 % 5 = 1, which is Emotional.
                return mActivities[(int) value % mActivities.length];
            }
        });
        xAxis.setTextColor(Color.WHITE);

        //YAxis = VALUE AXIS, LABELS HIDDEN
        YAxis yAxis = chart.getYAxis();
        yAxis.setLabelCount(5, false);
        yAxis.setMaxWidth(150f);
        yAxis.setTextSize(95f);
        // The value axis is fixed to 100–180 instead of being scaled to the data.
        yAxis.setAxisMinimum(100f);
        yAxis.setAxisMaximum(180f);
        // Axis labels are hidden, so the label count, width and text size above do not show.
        yAxis.setDrawLabels(false);


        //LEGEND
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextSize(15f);
        l.setDrawInside(false);
        l.setXEntrySpace(30f);
        l.setYEntrySpace(30f);
        l.setTextColor(Color.WHITE);
    }
}
