/*
 * Models a list answer whose data is itself an array of rows, unlike searchIdiomList_bean, which
 * wraps the array in a list field. Rows carry an int id, the word and its meaning.
 */
package com.calnovex.qzxcy.bean;

import java.util.List;

/**
 * 我学会的 / 我的收藏列表：{code, msg} 之外的 data [...]
 */
public class studyIdiomList_bean extends Token_outbean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * ListsTest expects this id to be passed on, as a string, in the autoId extra when a row
         * is opened.
         */
        private int autoId;

        /**
         * ListsTest expects the keyWord extra to be this text minus its last character, for
         * example 意气风发 gives 意气风.
         */
        private String zi;

        private String content;

        public int getAutoId() {
            return autoId;
        }

        public void setAutoId(int autoId) {
            this.autoId = autoId;
        }

        public String getZi() {
            return zi;
        }

        public void setZi(String zi) {
            this.zi = zi;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
