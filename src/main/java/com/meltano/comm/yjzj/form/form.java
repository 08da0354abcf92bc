/*
 * Struts binds request parameters to this form by property name through the getters and setters,
 * and pages read the same properties back, so renaming a getter or setter changes the parameter
 * name it binds. Every field except allTable is a String, so ids such as topic_id and survey_id
 * arrive as raw text. Any number conversion, with its null and non-numeric cases, happens in the
 * code that reads them.
 */
package com.meltano.comm.yjzj.form;

import java.util.Collection;
import org.apache.struts.action.ActionForm;

/**
 * Opinion survey form (td_comm_idea1/2/3): the topic, survey and option fields the actions read, and the list they hand to the page.
 */
public class form extends ActionForm {
    private String id;
    private String topic;
    /**
     * topic and topic_id, like survey and survey_id, are independent: setting the name does not
     * change the id.
     */
    private String topic_id;
    private String intro;
    /**
     * time is plain text with no format check.
     */
    private String time;
    private String survey;
    private String survey_id;
    /**
     * Options are ten fixed properties, option1 to option10, and binding goes by exact property
     * name, so an eleventh option needs a new field with its own getter and setter. Options the
     * page leaves out stay null here, and blank ones arrive as empty strings.
     */
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String option5;
    private String option6;
    private String option7;
    private String option8;
    private String option9;
    private String option10;
    /**
     * count_table is text even when it carries a count; arithmetic on it needs parsing that
     * handles null.
     */
    private String count_table;
    /**
     * allTable is a raw Collection held by reference: its elements are unchecked, and changes made
     * through the returned object show in the form.
     */
    private Collection allTable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSurvey() {
        return survey;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }

    public String getSurvey_id() {
        return survey_id;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public String getOption6() {
        return option6;
    }

    public void setOption6(String option6) {
        this.option6 = option6;
    }

    public String getOption7() {
        return option7;
    }

    public void setOption7(String option7) {
        this.option7 = option7;
    }

    public String getOption8() {
        return option8;
    }

    public void setOption8(String option8) {
        this.option8 = option8;
    }

    public String getOption9() {
        return option9;
    }

    public void setOption9(String option9) {
        this.option9 = option9;
    }

    public String getOption10() {
        return option10;
    }

    public void setOption10(String option10) {
        this.option10 = option10;
    }

    public String getCount_table() {
        return count_table;
    }

    public void setCount_table(String count_table) {
        this.count_table = count_table;
    }

    public Collection getAllTable() {
        return allTable;
    }

    public void setAllTable(Collection allTable) {
        this.allTable = allTable;
    }
}
