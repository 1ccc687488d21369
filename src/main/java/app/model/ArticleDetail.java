package app.model;

/**
 * Extra detail attached to a board article (Article3.detail). Article3 only holds the reference:
 * it is neither parceled nor read from JSON, and a shallow copy shares it with the original.
 */
public final class ArticleDetail {
}
