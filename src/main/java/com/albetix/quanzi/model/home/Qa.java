/*
 * Groups the question list and the featured expert that HomeData.getHomeData builds from the
 * reply's qa object; the constructor and setters store the given references without copying them.
 */
package com.albetix.quanzi.model.home;

import java.io.Serializable;
import java.util.List;

public class Qa implements Serializable {

    /**
     * 专家问题清单
     */
    private List<QaItem> normalQaList;

    /**
     * 专家QA
     */
    private ExpertInfo specialQa;

    public Qa(List<QaItem> normalQaList, ExpertInfo specialQa) {
        this.normalQaList = normalQaList;
        this.specialQa = specialQa;
    }

    public List<QaItem> getNormalQaList() {
        return normalQaList;
    }

    public void setNormalQaList(List<QaItem> normalQaList) {
        this.normalQaList = normalQaList;
    }

    public ExpertInfo getSpecialQa() {
        return specialQa;
    }

    public void setSpecialQa(ExpertInfo specialQa) {
        this.specialQa = specialQa;
    }
}
