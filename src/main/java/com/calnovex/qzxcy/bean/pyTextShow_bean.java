/*
 * Wraps two lists of explanation texts for a word, jijie and xiangjie, inside
 * DataBean.WordInfoBean. The outer class has no fields and only namespaces DataBean.
 */
package com.calnovex.qzxcy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 集解 / 详解内容
 */
public class pyTextShow_bean {

    /**
     * Serializable, as is WordInfoBean, so an instance can be put in an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {

        private WordInfoBean wordInfo;

        public WordInfoBean getWordInfo() {
            return wordInfo;
        }

        public void setWordInfo(WordInfoBean wordInfo) {
            this.wordInfo = wordInfo;
        }

        public static class WordInfoBean implements Serializable {

            private List<String> jijie;

            private List<String> xiangjie;

            public List<String> getJijie() {
                return jijie;
            }

            public void setJijie(List<String> jijie) {
                this.jijie = jijie;
            }

            public List<String> getXiangjie() {
                return xiangjie;
            }

            public void setXiangjie(List<String> xiangjie) {
                this.xiangjie = xiangjie;
            }
        }
    }
}
