package com.chinaums.qmf3g.net.action.model;

/**
 * 问题问答bean
 */
public class AnswerQuestion {
	/**
	 * 问题（QUESTION_ID）
	 */
	public String question;

	/**
	 * 答案（ANSWER_CONTENT）
	 */
	public String answer;
}
