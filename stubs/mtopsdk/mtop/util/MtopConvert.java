/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): reads an answer's envelope into
 * a typed answer class (its "data" into the class's data).
 */
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {
    /** The typed answer, or null when the response holds none of that type. */
    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        if (response == null || response.getBytedata() == null || outClass == null
                || !BaseOutDo.class.isAssignableFrom(outClass)) {
            return null;
        }
        try {
            return (BaseOutDo) JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8), outClass);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
