/*
 * Declares the operations on collected answers: updating, fetching by numeric id and inserting,
 * plus bulk status changes (delete, pass, cancel pass, doc, cancel doc, pass check). Each bulk
 * change takes an ids string together with user, site and channel ids and returns an int. The
 * write and bulk methods may fail with SPIException, ManagerException or CollectAnswerException,
 * while the lookups throw only CollectAnswerException.
 */
package com.meltano.comm.yjzj;

import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.List;

import org.frameworkset.spi.SPIException;

public interface CollectAnswerManage {
	boolean modifySurverBy(CollectAnswer answer, String userId, String siteId, String channelId) throws SPIException, ManagerException, CollectAnswerException;

    CollectAnswer getSurveyBy(int surveyId) throws CollectAnswerException;

    boolean insertSurvey(CollectAnswer answer, String userId, String siteId, String channelId) throws SPIException, ManagerException, CollectAnswerException;

    int doDel(String ids, String userId, String siteId, String channelId) throws SPIException, ManagerException, CollectAnswerException;

    int doPass(String ids, String userId, String siteId, String channelId) throws SPIException, ManagerException, CollectAnswerException;

    int cancelPass(String ids, String userId, String siteId, String channelId) throws SPIException, ManagerException, CollectAnswerException;

    int doDoc(String ids, String userId, String siteId, String channelId) throws SPIException, ManagerException, CollectAnswerException;

    int cancelDoc(String ids, String userId, String siteId, String channelId) throws SPIException, ManagerException, CollectAnswerException;

    /**
     * Takes a numeric title id and has the same signature as the method of this name in IpCtrlUse.
     */
    List getIPctrlOfServey(int titleId) throws CollectAnswerException;

    boolean modify(String surveyId) throws CollectAnswerException;

    int isPass(String ids, String userId, String siteId, String channelId) throws SPIException, ManagerException, CollectAnswerException;
}
