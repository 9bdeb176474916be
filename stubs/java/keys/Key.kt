// Stand-in for a Facebook SDK key event.
package keys

class Key(val name: String)
