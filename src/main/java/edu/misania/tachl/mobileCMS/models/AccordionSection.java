package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a section of an accordion.
 */
public class AccordionSection implements Serializable {
    private int SectionId;
    private int AccordionId;
    private String Title;
    private String Body;
    private int SectionOrder;

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public int getAccordionId() {
        return AccordionId;
    }

    public void setAccordionId(int accordionId) {
        AccordionId = accordionId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public int getSectionOrder() {
        return SectionOrder;
    }

    public void setSectionOrder(int sectionOrder) {
        SectionOrder = sectionOrder;
    }
}
