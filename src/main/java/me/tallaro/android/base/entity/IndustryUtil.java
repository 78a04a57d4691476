package me.tallaro.android.base.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The industries in three levels (each entry's childRen), read from the asset industry.json.
 */
public class IndustryUtil {

    private static final String ASSET = "industry.json";

    private final Context context;

    public IndustryUtil(Context context) {
        this.context = context;
    }

    /** The top-level industries; empty when the asset is missing or unreadable. */
    public List<IndustryEntity> getDatas() {
        try {
            InputStream in = context.getAssets().open(ASSET);
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                List<IndustryEntity> list = new Gson().fromJson(reader, new TypeToken<List<IndustryEntity>>() {
                }.getType());
                return list == null ? new ArrayList<IndustryEntity>() : list;
            } finally {
                reader.close();
            }
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
