/*
 * Models a list answer whose data object wraps its rows in a list field. Each row subclasses
 * studyIdiomList_bean.DataBean, so code written for that row type also takes these rows.
 */
package com.calnovex.qzxcy.bean;

import java.util.List;

/**
 * 搜索 / 接龙列表：{code, msg} 之外的 data {list [...]}
 */
public class searchIdiomList_bean extends Token_outbean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the answer has no list, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一行 {autoId, zi, content}，与我学会的 / 我的收藏列表的行相同
         */
        public static class ListBean extends studyIdiomList_bean.DataBean {
        }
    }
}
