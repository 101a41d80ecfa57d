package edu.misania.tachl.mobileCMS.models;

import java.util.List;

/**
 * an item of sections that open and close.
 */
public class Accordion extends Item {
    private String Body;
    private List<AccordionSection> Sections;

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public List<AccordionSection> getSections() {
        return Sections;
    }

    public void setSections(List<AccordionSection> sections) {
        Sections = sections;
    }
}
