/*
 * Three adders each run zbn() and then pass the value built by their argument's zbk() to a static
 * ResultWriter method. The target is this.zba, cast to ResultWriter, for a line, a word or a
 * block.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiu;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbix;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbua;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbub;

public final class ResultBuilder2 extends zbua {
    public ResultBuilder2(zbub defaultInstance) {
        super(defaultInstance);
    }

    public final void addLine(zbiu line) {
        // zbn() is called before this.zba is read, and all three adders keep that order. If zba is
        // not a ResultWriter, the cast throws ClassCastException. A null argument throws
        // NullPointerException at zbk().
        zbn();
        ResultWriter.addLine((ResultWriter) this.zba, (zbix) line.zbk());
    }

    public final void addWord(zbbb word) {
        zbn();
        ResultWriter.addWord((ResultWriter) this.zba, (zbbe) word.zbk());
    }

    public final void addBlock(ResultBuilder blockBuilder) {
        zbn();
        ResultWriter.addBlock((ResultWriter) this.zba, (BlockMessage) blockBuilder.zbk());
    }
}
