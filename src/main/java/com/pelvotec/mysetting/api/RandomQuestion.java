/*
 * Holds the questions parsed by parserQueryRandomQuestion. It extends ApiResultMessage so
 * parserMessage can fill the shared result fields before the question list is set.
 */
package com.pelvotec.mysetting.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class RandomQuestion extends ApiResultMessage {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Null until the parser sets it, which does not happen if parsing fails before the list is
	 * complete.
	 */
	ArrayList<QuestionContent> question_contents;

	public ArrayList<QuestionContent> getQuestion_contents() {
		return question_contents;
	}

	public void setQuestion_contents(ArrayList<QuestionContent> question_contents) {
		this.question_contents = question_contents;
	}

	/**
	 * One question: its oid, type, topic and answer strings, in the order the response listed
	 * them.
	 */
	public static class QuestionContent {
		ArrayList<String>  answers;
		String question_oid;
		String topic;
		String type;
		public ArrayList<String> getAnswers() {
			return answers;
		}
		public String getQuestion_oid() {
			return question_oid;
		}
		public String getTopic() {
			return topic;
		}
		public String getType() {
			return type;
		}
		public void setAnswers(ArrayList<String> answers) {
			this.answers = answers;
		}
		public void setQuestion_oid(String question_oid) {
			this.question_oid = question_oid;
		}
		public void setTopic(String topic) {
			this.topic = topic;
		}
		public void setType(String type) {
			this.type = type;
		}
	}
}
