/*
 * Serializable bean holding a publish schedule: a type code, start and end times, a count and an
 * interval, each read and written through a plain getter and setter with no validation, so unset
 * fields stay 0 or null.
 */
package com.meltano.cms.task;

import java.io.Serializable;
import java.util.Date;

public class PublishSchedular implements Serializable {
   
   //Fields    
   private int schedulerType;
   /**
    * The Date setters store the given object itself, so a caller that later changes that Date also
    * changes this bean.
    */
   private Date startTime;
   private int publishTimes;
   private int publishInterval;
   private Date endTime;
   
   public int getSchedulerType() {
       return this.schedulerType;
   }
   
   public void setSchedulerType(int aSchedulerType) {
       this.schedulerType = aSchedulerType;
   }
   
   public Date getStartTime() {
       return this.startTime;
   }
   
   public void setStartTime(Date aStartTime) {
       this.startTime = aStartTime;
   }
   
   public int getPublishTimes() {
       return this.publishTimes;
   }
   
   public void setPublishTimes(int aPublishTimes) {
       this.publishTimes = aPublishTimes;
   }
   
   public int getPublishInterval() {
       return this.publishInterval;
   }
   
   public void setPublishInterval(int aPublishInterval) {
       this.publishInterval = aPublishInterval;
   }
   
   public Date getEndTime() {
       return this.endTime;
   }
   
   public void setEndTime(Date aEndTime) {
       this.endTime = aEndTime;
   }
}
