package com.meltano.comm.yjzj;

import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.List;

import org.frameworkset.spi.SPIException;

/**
 * Operations on collected answers. An id is an answer_id. The account, userName and ipAddress
 * arguments go to the operation log. In AnswerImpl, failures come back as false, null or an empty
 * list instead of a thrown exception.
 */
public interface AnswerManage {
	/**
	 *读取answer的全部记录
	 * @return List
	 */
	public List viewAnswer() throws CollectAnswerException;
	/**
	 *读取answer的一条记录
	 * @return Answer
	 */
	public Answer viewOneAnswer(int id) throws CollectAnswerException;
	/**
	 *修改answer的一条记录
	 * @return boolean
	 */
	public boolean modifyAnswer(Answer answer) throws CollectAnswerException;
	/**
	 *增加answer的一条记录
	 * @return boolean
	 */
	public boolean addAnswer(Answer answer) throws CollectAnswerException;
	/**
	 *删除answer的一条记录
	 * @return boolean
	 */
	public boolean delAnswer(int id,String account,String userName,String ipAddress) throws SPIException, ManagerException,CollectAnswerException;
	/**
	 * 审核通过answer的一条记录
	 * @return boolean
	 */
	public boolean passAnswer(int id,String account,String userName,String ipAddress) throws SPIException, ManagerException,CollectAnswerException;
	/**
	 * 作废answer的一条记录
	 * @return boolean
	 */
	public boolean cancelAnswer(int id,String account,String userName,String ipAddress) throws SPIException, ManagerException,CollectAnswerException;
	/**
	 * 获取IP限制时间
	 * @return  flag
	 */
	public int IPTime(int id,String ipAddr) throws CollectAnswerException;
	/**
	 * 判断答复状态
	 * @return  true/false
	 */
	public boolean getState(String strid,int flag)throws CollectAnswerException;

}
