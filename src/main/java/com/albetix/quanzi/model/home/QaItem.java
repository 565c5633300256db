/*
 * Bean for one home QA question, filled field by field through setters after the default
 * constructor, since no constructor takes arguments.
 */
package com.albetix.quanzi.model.home;

import java.io.Serializable;

/**
 * One question of the home page QA list.
 */
public class QaItem implements Serializable {

    private String desc;
    private String type;
    private String img;
    private String related_num;
    private String title;
    /**
     * labelGroup_show, configLabelGroupId and labelGroup are set independently; nothing here
     * checks that they agree.
     */
    private String labelGroup_show;
    private String configLabelGroupId;
    private String questionId;
    private String[] labelGroup;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRelated_num(String related_num) {
        this.related_num = related_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabelGroup_show(String labelGroup_show) {
        this.labelGroup_show = labelGroup_show;
    }

    public void setConfigLabelGroupId(String configLabelGroupId) {
        this.configLabelGroupId = configLabelGroupId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * The array is stored as passed, not copied, so later changes to the caller's array show
     * through.
     */
    public void setLabelGroup(String[] labelGroup) {
        this.labelGroup = labelGroup;
    }
}
