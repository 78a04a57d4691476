/*
 * Holds one response payload made of a list of news entries and one voice entity, exposed through
 * plain getters and setters that neither copy nor validate.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret.data;

import java.util.List;

/**
 * 根据类型查询新闻
 */

public class GetNewsListByTypeDTO {



    private List<GetNewsListByTypeEntity> news;

    private VoiceEntity voice;


    public List<GetNewsListByTypeEntity> getNews() {
        return news;
    }

    public void setNews(List<GetNewsListByTypeEntity> news) {
        this.news = news;
    }


    public VoiceEntity getVoice() {
        return voice;
    }

    public void setVoice(VoiceEntity voice) {
        this.voice = voice;
    }
}
