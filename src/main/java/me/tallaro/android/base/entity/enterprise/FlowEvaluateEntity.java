/*
 * Describes evaluations as lists of scored items: FlowEvaluateEntity only encloses TempBean, whose
 * list holds ItemsBean entries with a name, a float score and an evaluation text. Name and score
 * can be set on an existing item, while evaluateContent stays read-only.
 */
package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class FlowEvaluateEntity {

    public static class TempBean {
        private List<me.tallaro.android.base.entity.enterprise.FlowEvaluateEntity.TempBean.ItemsBean> items;

        public List<me.tallaro.android.base.entity.enterprise.FlowEvaluateEntity.TempBean.ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String name;
            /**
             * A float, so a fractional score such as 4.5 is kept as given rather than rounded to a
             * whole number.
             */
            private float score;
            private String evaluateContent;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }
        }
    }
}
