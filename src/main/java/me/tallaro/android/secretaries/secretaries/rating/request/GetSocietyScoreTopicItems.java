/*
 * Request object for an MTOP call; it has no instance fields and only supplies the API name and
 * version constants for the getSocietyScoreTopicItems operation.
 */
package me.tallaro.android.secretaries.secretaries.rating.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetSocietyScoreTopicItems implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.operation.client.ScoreTopicItemService.getSocietyScoreTopicItems";

    public static final String VERSION = "v1";

}
