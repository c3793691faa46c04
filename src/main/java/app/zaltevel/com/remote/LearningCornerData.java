/*
 * Holds a section's id and display name as plain strings, filled through the setters and read
 * through the getters.
 */
package app.zaltevel.com.remote;

/**
 * One section of a learning-corner category.
 */
public class LearningCornerData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
