/*
 * Builds a job recommendation card and fills it from one of two job entity types. init() loads the
 * work-year and education string arrays, inflates the card layout into this view, adds scaled top
 * and bottom padding and caches every child view. The two setData overloads share formatSalary()
 * for salary ranges and cutString() for shortening city, company size and industry. They differ in
 * one way: the first shows a fixed label when both salaries are zero, and the second forces the
 * salary and score views visible and always shows a range.
 */
package me.tallaro.android.secretaries.mine.compt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.text.DecimalFormat;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.mine.entity.ListRecommendJobEntity;
import me.tallaro.android.secretaries.secretaries.search.data.ZhimiJobRecmdEntity;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.fontmanager.widgets.FontTextView;

public class JobRecmdCompt extends AutoRelativeLayout {
    private ImageView mImgIcon;
    private FontTextView mTvJobName;
    private FontTextView mTvSalary;
    private FontTextView mTvInterprise;
    private FontTextView mTvScore;
    private FontTextView mTvCity;
    private FontTextView mTvYears;
    private FontTextView mTvEducation;
    private FontTextView mTvCompanyType;
    private FontTextView mTvPeoples;
    private FontTextView mTvIndustry;
    private String[] mWorkYear;
    private String[] mEducation;

    public JobRecmdCompt(Context context) {
        this(context, null);
    }

    public JobRecmdCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        // The arrays must load before any level lookup, since formatYear and formatEducation index
        // them directly.
        mWorkYear = getResources().getStringArray(R.array.resume_work_exper_array);
        mEducation = getResources().getStringArray(R.array.resume_education_array);
        // Inflating with this as root attaches the layout's children here, which is why
        // findViewById below finds them.
        inflate(getContext(), R.layout.compt_layout_job_recmd, this);
        setPadding(0, AutoLayoutUtils.scale(20), 0, AutoLayoutUtils.scale(20));
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        mTvJobName = (FontTextView) findViewById(R.id.tv_job_name);
        mTvSalary = (FontTextView) findViewById(R.id.tv_salary);
        mTvInterprise = (FontTextView) findViewById(R.id.tv_interprise_name);
        mTvScore = (FontTextView) findViewById(R.id.tv_score);
        mTvCity = (FontTextView) findViewById(R.id.tv_city);
        mTvYears = (FontTextView) findViewById(R.id.tv_years);
        mTvEducation = (FontTextView) findViewById(R.id.tv_education);
        mTvCompanyType = (FontTextView) findViewById(R.id.tv_company_type);
        mTvPeoples = (FontTextView) findViewById(R.id.tv_peoples);
        mTvIndustry = (FontTextView) findViewById(R.id.tv_industry);


    }

    /**
     * A null entity leaves whatever the card showed before.
     */
    public void setData(ListRecommendJobEntity entity) {
        if (entity != null) {
            BitmapLoader.load(mImgIcon, entity.getLogo());
            mTvJobName.setText(entity.getJobName());
            // Only both bounds at zero count as no salary; a range such as 0 to 8000 is still
            // formatted, as "0.0-8.0k".
            if (entity.getSalaryMix() == 0 && entity.getSalaryMax() == 0) {
                mTvSalary.setText("不限");
            } else {
                mTvSalary.setText(formatSalary(entity.getSalaryMix(), entity.getSalaryMax()));
            }
            mTvInterprise.setText(entity.getCompanyName());
            DecimalFormat df = new DecimalFormat("0.0");
            // The score is shown with one decimal inside the zhimi_score string, so 4 appears as
            // "4.0".
            mTvScore.setText(getResources().getString(R.string.zhimi_score, df.format(entity.getScore())));
            mTvCity.setText(cutString(entity.getCityName(), CITY_MAX_LENGHT));
            mTvYears.setText(entity.getWorkYearName());
            mTvEducation.setText(entity.getEducationName());
            mTvCompanyType.setText(entity.getCompanyTypeName());
            mTvPeoples.setText(cutString(entity.getScaleName(), PEOPLE_MAX_LENGHT));
            mTvIndustry.setText(cutString(entity.getCategoryName(), INDUSTRY_LENGHT));
        }
    }

    /**
     * Forces salary and score visible, in case they were hidden before.
     */
    public void setData(ZhimiJobRecmdEntity entity) {
        if (entity != null) {
            mTvSalary.setVisibility(VISIBLE);
            mTvScore.setVisibility(VISIBLE);
            BitmapLoader.load(mImgIcon, entity.getLogo());
            mTvJobName.setText(entity.getJobName());
            mTvSalary.setText(formatSalary(entity.getSalaryMix(), entity.getSalaryMax()));
            mTvInterprise.setText(entity.getCompanyName());
            DecimalFormat df = new DecimalFormat("0.0");
            mTvScore.setText(getResources().getString(R.string.zhimi_score, df.format(entity.getScore())));
            mTvCity.setText(cutString(entity.getCityName(), CITY_MAX_LENGHT));
            mTvYears.setText(entity.getWorkYearName());
            mTvEducation.setText(entity.getEducationName());
            mTvCompanyType.setText(entity.getCompanyTypeName());
            mTvPeoples.setText(cutString(entity.getScaleName(), PEOPLE_MAX_LENGHT));
            mTvIndustry.setText(cutString(entity.getCategoryName(), INDUSTRY_LENGHT));
        }

    }

    /**
     * Maps a 1-based level to the array entry before it; only levels from 1 up to length - 1 are
     * looked up, so level 2 gives mWorkYear[1], and 0 or an out-of-range level gives "".
     */
    private String formatYear(int eduYears) {
        String year = "";
        if (eduYears > 0 && eduYears < mWorkYear.length) {
            year = mWorkYear[eduYears - 1];
        }
        return year;
    }

    /**
     * Same 1-based lookup as formatYear, against mEducation.
     */
    private String formatEducation(int eduLevel) {
        String education = "";
        if (eduLevel > 0 && eduLevel < mEducation.length) {
            education = mEducation[eduLevel - 1];
        }
        return education;

    }

    /**
     * A null or empty string comes back unchanged; a string of maxLenght or more characters keeps
     * its first maxLenght and gains "...", so "ABCDE" with limit 5 becomes "ABCDE...".
     */
    private String cutString(String str, int maxLenght) {
        String cutStr;
        if (!TextUtils.isEmpty(str) && str.length() >= maxLenght) {
            cutStr = str.substring(0, maxLenght) + "...";
        } else {
            cutStr = str;
        }
        return cutStr;
    }

    /**
     * Values are divided by 1000 and shown with one decimal plus "k", so 8000 and 12500 give
     * "8.0-12.5k".
     */
    private String formatSalary(float salaryMin, float salaryMax) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");//格式化设置
        return decimalFormat.format(salaryMin / 1000) + "-" + decimalFormat.format(salaryMax / 1000) + "k";
    }

    //产业最大显示长度
    private static final int INDUSTRY_LENGHT = 8;
    //人数最大显示长度
    private static final int PEOPLE_MAX_LENGHT = 10;
    //城市最大显示长度
    private static final int CITY_MAX_LENGHT = 5;


}
