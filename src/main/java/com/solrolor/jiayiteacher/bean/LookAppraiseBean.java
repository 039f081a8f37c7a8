/*
 * Holds two pairs of parallel lists for an appraisal view: review texts and scores, and self texts
 * and scores. Nothing checks that each text list matches its score list in length or order.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

public class LookAppraiseBean extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private List<String> reviewEvaluates;
        /**
         * Elements are boxed Double, so a null element throws when it is unboxed to double.
         */
        private List<Double> reviewScores;
        private List<String> selfEvaluates;
        private List<Double> selfScores;

        public List<String> getReviewEvaluates() {
            return reviewEvaluates;
        }

        public void setReviewEvaluates(List<String> reviewEvaluates) {
            this.reviewEvaluates = reviewEvaluates;
        }

        public List<Double> getSelfScores() {
            return selfScores;
        }

        public void setSelfScores(List<Double> selfScores) {
            this.selfScores = selfScores;
        }

        public List<String> getSelfEvaluates() {
            return selfEvaluates;
        }

        public void setSelfEvaluates(List<String> selfEvaluates) {
            this.selfEvaluates = selfEvaluates;
        }

        public List<Double> getReviewScores() {
            return reviewScores;
        }

        public void setReviewScores(List<Double> reviewScores) {
            this.reviewScores = reviewScores;
        }
    }
}
