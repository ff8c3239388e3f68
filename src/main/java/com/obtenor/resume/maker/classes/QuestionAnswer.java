/*
 * Pairs an interview question with its answer; both are fixed when the object is built and have
 * only getters, so an instance never changes afterwards.
 */
package com.obtenor.resume.maker.classes;

/**
 * One interview question with its suggested answer.
 */
public class QuestionAnswer {

    private final String question;
    private final String answer;

    public QuestionAnswer(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
