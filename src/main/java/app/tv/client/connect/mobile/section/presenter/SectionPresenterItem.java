/*
 * ListItem holding a Section. getData() narrows to Section with a cast that holds because the
 * constructor takes only a Section.
 */
package app.tv.client.connect.mobile.section.presenter;

import app.home.section.Section;
import app.presenter.ItemBinder;
import app.tv.client.modules.mobile.sections.ListItem;

/**
 * A home page row: a section together with the presenter of its module template.
 */
public class SectionPresenterItem extends ListItem {

    public SectionPresenterItem(Section section, ItemBinder presenter) {
        super(section, presenter);
    }

    @Override
    public Section getData() {
        return (Section) super.getData();
    }
}
