/*
 * The two request methods, Get and Post, as enum constants.
 */
package app.http;

public enum HttpMethod {
    Get, Post
}
