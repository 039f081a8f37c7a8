/*
 * Reply whose obj holds three ints, phase, infoId and period. None of them has a setter, so they
 * come only from the parsed response.
 */
package com.solrolor.jiayiteacher.bean;

/**
 * Preparation state of one lesson plan.
 */
public class PrepareClassCheckBean extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private int phase;
        private int infoId;
        private int period;

        public int getPhase() {
            return phase;
        }

        public int getInfoId() {
            return infoId;
        }

        public int getPeriod() {
            return period;
        }
    }
}
