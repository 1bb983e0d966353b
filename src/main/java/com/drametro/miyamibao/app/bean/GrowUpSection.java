/*
 * Row entry for a SectionEntity-based list: either a header row holding a title string, or an item
 * row wrapping one growth event message.
 */
package com.drametro.miyamibao.app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GrowUpSection extends SectionEntity<ChildGrowUpBean.DataBean.EventMessageBean>{

    private boolean isHeader;
    public GrowUpSection(boolean isHeader, String header) {
        super(isHeader, header);

    }

    public GrowUpSection(ChildGrowUpBean.DataBean.EventMessageBean finishTasks) {
        super(finishTasks);
    }
}
