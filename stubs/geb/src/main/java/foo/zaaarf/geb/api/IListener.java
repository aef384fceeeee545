// Stand-in for geb's listener marker type (not served by a reachable registry): only what the project calls.
package foo.zaaarf.geb.api;

public interface IListener {
}
