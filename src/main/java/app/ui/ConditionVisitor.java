/*
 * Declares a visitor with one boolean-returning callback each for actions, conditions and
 * triggers, and inherits DismissListener.
 */
package app.ui;

import app.model.Comment;
import app.model.Comment3;
import app.model.CommentItem;

public interface ConditionVisitor extends DismissListener {
	public boolean visitAction(Comment3 action);

	public boolean visitCondition(CommentItem condition);

	public boolean visitTrigger(Comment trigger);
}
