// Stand-in for the ibee framework: the context that the getX(Context) accessors take.
package net.edgemind.ibee.core.context;

public class Context {
}
