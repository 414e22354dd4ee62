"""Makes an AAR's res/ readable by Debian's aapt 1 (build/prepare.sh): turns the <id name=".."/>
shorthand into <item type="id" .../>, gives no format to a framework attribute, and drops an attribute named twice within one declare-styleable."""
import pathlib, re, sys

for path in pathlib.Path(sys.argv[1]).glob("values*/*.xml"):
    text = path.read_text(encoding="utf-8")
    fixed = re.sub(r"<id name=", '<item type="id" name=', text)
    fixed = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', fixed)
    def dedupe(match):
        seen, out = set(), []
        for line in match.group(0).split("\n"):
            name = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if name and name.group(1) in seen:
                continue
            if name:
                seen.add(name.group(1))
            out.append(line)
        return "\n".join(out)
    fixed = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, fixed, flags=re.S)
    if fixed != text:
        path.write_text(fixed, encoding="utf-8")
